package com.tornelix.pigment.system

import android.app.Application

import com.tornelix.pigment.core.system.AssetProvider

/**
 * Adds no members of its own, so all behaviour comes from AssetProvider.
 */
class AndroidAssetProvider(private val app: Application) : AssetProvider
