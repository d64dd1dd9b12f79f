package cn.talrolor.city;

/**
 * Columns of the local comment table (newscommentlib) that the comment and discussion helpers
 * read back.
 */
public class DbColumns {

    public static final String[] PROJECTION = new String[]{
            "_id", "NEWS_COMMENT_ID", "NEWS_COMMENT_CONTENT", "NEWS_COMMENT_USERNAME",
            "NEWS_COMMENT_COMMENTTIME", "NEWS_COMMENT_GREAT"};
}
