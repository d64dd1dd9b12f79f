package com.galvovex.wuzhou.home.ui;

/**
 * The page of a stream item that the content SDK opens: the item's web page, from the "url" and
 * "columnName" extras, as the other web pages show it.
 */
public class MediumDetailsActivity extends HomeWebViewOutActivity {
}
