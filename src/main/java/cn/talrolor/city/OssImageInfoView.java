package cn.talrolor.city;

import com.galvovex.wuzhou.common.OssImageInfoCommon.OssImageInfoBean;

/**
 * Takes the size and format of a picture in object storage, for the picture at a position in a
 * list.
 */
public interface OssImageInfoView {
    void getOssImageInfo(OssImageInfoBean info, int position);
}
