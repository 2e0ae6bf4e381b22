package rtwdata

import app.rtw.RtwApi

/** Return-to-work requests sent to the backend. */
class RtwRemoteService : RtwApi()
