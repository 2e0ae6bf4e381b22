package rtwdata

import app.rtw.callbacks.RtwRepository

/** Return-to-work data source; passes each request to service. */
class RtwRepositoryImpl(private val service: RtwRemoteService) : RtwRepository by service
