package cn.talrolor.city;

/**
 * The linked topic, ready for the SDK's pages: the topic, its icon downloaded to a local file,
 * and its cover's address.
 */
public class TopicStuff {

    private final String iconPath;
    private final String coverUrl;
    private final TopicInfo topicInfo;

    public TopicStuff(String iconPath, String coverUrl, TopicInfo topicInfo) {
        this.iconPath = iconPath;
        this.coverUrl = coverUrl;
        this.topicInfo = topicInfo;
    }

    public String iconPath() {
        return iconPath;
    }

    public String coverUrl() {
        return coverUrl;
    }

    public TopicInfo topicInfo() {
        return topicInfo;
    }
}
