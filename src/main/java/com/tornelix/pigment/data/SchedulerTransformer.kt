package com.tornelix.pigment.data

/**
 * Declares no members, so implementing it adds no obligations.
 */
interface SchedulerTransformer
