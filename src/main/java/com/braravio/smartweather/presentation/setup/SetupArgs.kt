/*
 * Empty marker interface; it requires nothing of implementers.
 */
package com.braravio.smartweather.presentation.setup

interface SetupArgs
