package com.rss_reader.data;

/**
 * An RSS feed; this source uses it only as a field type.
 */
public class RSSFeed {
}
