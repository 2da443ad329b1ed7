package com.tornelix.pigment.billing;

/**
 * Declares no members beyond the default constructor.
 */
public final class DefaultBillingClientFactory { }
