package feedanalytics

/** Analytics helper handed to FeedPresenter; the feed screens report no events through it. */
class FeedAnalytics
