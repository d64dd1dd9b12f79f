package cn.talrolor.city;

/**
 * The width-to-height ratios that the pages give their picture and video frames, by ratio code.
 */
public class ImageRatioHelper {

    private static final ImageRatioHelper INSTANCE = new ImageRatioHelper();

    public static ImageRatioHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The ratio (width / height) of a code: 1 square, 2 4:3, 3 3:2, 4 2:1, 5 16:9 (video); any
     * other code 0, which keeps the frame's own measuring.
     */
    public float getRatioCode(int code) {
        switch (code) {
            case 1:
                return 1f;
            case 2:
                return 4f / 3f;
            case 3:
                return 3f / 2f;
            case 4:
                return 2f;
            case 5:
                return 16f / 9f;
            default:
                return 0f;
        }
    }
}
