/*
 * Keeps the Application it is given as a public property and has no other members.
 */
package com.tornelix.pigment.features.onboarding.pagepicker

import android.app.Application

class PagePickerIntentFactory constructor(val app: Application)
