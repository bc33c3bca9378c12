package com.rss_reader.sax;

/**
 * A SAX handler of RSS; this source uses it only as a field type.
 */
public class RSSHandler {
}
