package com.zennenia.app_real.model.event

/** Posted when a web page closes, so the home refreshes the user from the backend. */
data class RefreshUserInfoEvent(val isVip: Boolean?)
