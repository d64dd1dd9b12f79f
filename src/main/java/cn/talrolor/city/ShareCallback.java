package cn.talrolor.city;

/**
 * Takes over sharing an article to a WeChat mini program, in place of the share dialog's own
 * ShareHelper call.
 */
public interface ShareCallback {
    void onShareMiniProgram(String miniProgramId, String path, String url, String miniPathUrl, String webUrl, String text, String title);
}
