package com.calvetec.alldownloader.model

/**
 * Part of a post as the popular-videos API sends it; the app reads none of its values.
 */
class DefaultReactionsCount
