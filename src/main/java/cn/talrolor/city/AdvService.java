package cn.talrolor.city;

/**
 * The ads of a column (getColumnAllAdv, a signed request; see AdvHelper).
 */
public class AdvService {

    /** All ads of the column; callback gets the reply and the column id. */
    public void getColumnAdv(final String columnId, final DataCallback<String> callback) {
        AdvHelper.loadFloatingAdv(columnId, new RequestCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String json, String id) {
                callback.onSuccess(json, id);
            }

            @Override
            public void onFail(String error, String id) {
                callback.onFail(error, id);
            }
        });
    }
}
