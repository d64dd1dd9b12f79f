package cn.talrolor.city;

import com.galvovex.wuzhou.common.OssImageInfoCommon.OssImageInfoBean;
import com.google.gson.Gson;

/**
 * Asks object storage for a picture's size and format (its "image/info" process) and gives them
 * to the page.
 */
public class OssImageInfoPresenter {

    private OssImageInfoView view;

    public OssImageInfoPresenter(OssImageInfoView view) {
        this.view = view;
    }

    public void requestImageInfo(String imageUrl) {
        requestImageInfo(imageUrl, 0);
    }

    /**
     * position is where the picture stands in the page's list; it comes back with the info.
     */
    public void requestImageInfo(String imageUrl, final int position) {
        String url = imageUrl + (imageUrl.contains("?") ? "&" : "?") + "x-oss-process=image/info";
        RequestManager2.getInstance().getRawRequest(url, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null || StringUtils.isEmpty(json)) {
                    return;
                }
                try {
                    view.getOssImageInfo(new Gson().fromJson(json, OssImageInfoBean.class), position);
                } catch (RuntimeException e) {
                    Logger.error("OssImageInfoPresenter", "bad image info: " + e.getMessage());
                }
            }
        });
    }
}
