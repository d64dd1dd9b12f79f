package cn.talrolor.city;

/**
 * One stretch of output text, from start up to end (exclusive), that a style span covers.
 */
class SpanRange {
    int start;
    int end;
}
