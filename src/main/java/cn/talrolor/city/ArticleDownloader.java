/*
 * The constructor only stores the article's details; download() derives the target folder and the
 * marker key from them and hands the transfer to RequestManager2. The marker is written into
 * RequestManager2's cache inside the success callback, so it appears only after the file is saved.
 */
package cn.talrolor.city;

import android.content.Context;

import com.galvovex.wuzhou.ReaderApplication;

import java.io.File;

/**
 * Downloads an article's content ahead of reading, to the private "files" folder as
 * &lt;columnId&gt;/article_&lt;fileId&gt;.js, and marks that version as downloaded
 * ("news_detail_&lt;columnId&gt;_&lt;fileId&gt;_&lt;version&gt;" = "true") once it is saved.
 */
public class ArticleDownloader {

    private final int columnId;
    private final int fileId;
    private final String contentUrl;
    private final String version;
    private final int hasStartTime;
    private final int articleType;

    public ArticleDownloader(int columnId, int fileId, String contentUrl, String version, int hasStartTime, int articleType) {
        this.columnId = columnId;
        this.fileId = fileId;
        this.contentUrl = contentUrl;
        this.version = version;
        this.hasStartTime = hasStartTime;
        this.articleType = articleType;
    }

    public void download() {
        // When StringUtils reports the address empty, nothing is requested and no marker is
        // written.
        if (StringUtils.isEmpty(contentUrl)) {
            return;
        }
        File dataDir = ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE);
        String fileDir = dataDir.getPath() + "/" + columnId;
        // The version is part of the key but not of the file name, so every version writes the
        // same file while each keeps its own marker.
        final String key = "news_detail_" + columnId + "_" + fileId + "_" + version;
        Logger.debug("ArticleDownloader", "download " + key + " type:" + articleType + " startTime:" + hasStartTime);
        RequestManager2.getInstance().downloadToFile(contentUrl, "article_" + fileId + ".js", fileDir, Context.MODE_PRIVATE,
                new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean saved) {
                        // The result may be null; only an explicit true sets the marker.
                        if (saved != null && saved) {
                            RequestManager2.getInstance().cache.put(key, "true");
                        }
                    }
                });
    }
}
