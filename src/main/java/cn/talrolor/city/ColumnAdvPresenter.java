package cn.talrolor.city;

/**
 * Asks for a column's ads for a page that shows its floating one.
 */
public class ColumnAdvPresenter {

    /** All ads of the column; callback gets the column id and the reply. */
    public void getColumnAdvList(final String columnId, final StringCallback<String> callback) {
        new AdvService().getColumnAdv(columnId, new DataCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String data, String id) {
                callback.onSuccess(id, data);
            }

            @Override
            public void onFail(String msg, String id) {
                callback.onFailure(id, msg);
            }
        });
    }
}
