/*
 * Shows the download tasks taken from appState.downloadManager and lets the user start, pause,
 * resume or delete them one at a time or all at once. initView registers with EventBus and the
 * manager, takes the manager's task list as downloadList and binds it through DownloadAdapter.
 * Each bound row's holder becomes its task's listener and reacts to progress and state codes. The
 * manager listener, the failure event, the holders and the delete dialog all change downloadList
 * and then call refreshViewState. That call shows or hides the empty hint, header, list and delete
 * bar, and decides whether the bulk button reads pause-all or start-all. onDestroy undoes the
 * registrations and sets the list to null.
 */
package com.galvovex.wuzhou.audio.download;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.DownloadManagerListener;
import cn.talrolor.city.DownloadTaskListener;
import cn.talrolor.city.NetworkCheckCallback;
import cn.talrolor.city.FileUtils2;
import cn.talrolor.city.SharedPrefsUtils;
import cn.talrolor.city.ShapeDrawableUtil;
import cn.talrolor.city.ToastUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.audio.manager.AudioPlayerManager;
import com.galvovex.wuzhou.audio.downloadManager.DownloadInfo;
import com.galvovex.wuzhou.audio.downloadManager.DownloadTask;
import com.galvovex.wuzhou.base.BaseFragment;
import com.galvovex.wuzhou.util.NetworkUtils;

import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DownloadingFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.download_hint)
    View hint;
    @BindView(R.id.download_header)
    View header;
    @BindView(R.id.download_operation_text)
    TextView operationText;
    @BindView(R.id.left_icon)
    ImageView operationIcon;
    @BindView(R.id.download_recycler_view)
    RecyclerView recyclerView;
    /**
     * Shared by the adapter, every holder, the manager listener and the dialogs; it is set to null
     * in onDestroy, which is why callbacks that can arrive late check it for null before use.
     */
    private List<DownloadTask> downloadList;

    private DownloadAdapter adapter;

    /**
     * 当前是否处于下载中（按钮显示“全部暂停”）
     */
    private boolean allRunning = false;

    @BindView(R.id.bottom_delete_layout)
    RelativeLayout bottom_delete_layout;
    /**
     * Tinted copies made once in initView; refreshViewState swaps them on the bulk button.
     */
    private Bitmap playIcon;
    private Bitmap pauseIcon;

    @Override
    protected void initArguments(Bundle arguments) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_downloading;
    }

    @Override
    protected void initView() {
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 使用png图片动态设置颜色
        Bitmap play0 = BitmapFactory.decodeResource(getResources(), R.drawable.audio_play_icon);
        Bitmap pause0 = BitmapFactory.decodeResource(getResources(), R.drawable.audio_pause_icon);
        // If tinting yields null, the untinted decode is kept so the button still has an image.
        playIcon = AudioPlayerManager.tintBitmap(play0, iconTint);
        if (playIcon == null) playIcon = play0;
        pauseIcon = AudioPlayerManager.tintBitmap(pause0, iconTint);
        if (pauseIcon == null) pauseIcon = pause0;
        // Removed again in onDestroy; its callbacks insert new rows and refresh the header while
        // the fragment is attached.
        appState.downloadManager.addListener(downloadListener);
        // The list is read once here; after this, rows are added only by onAdded and removed by
        // the handlers below.
        downloadList = appState.downloadManager.getTasks();

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new DownloadAdapter();
        recyclerView.setAdapter(adapter);

        // Sets the hint, header and bulk button before any download callback has arrived.
        refreshViewState();
        if (appState.isDarkMode) {
            header.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
        }

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void hideLoading() {

    }

    @Subscribe
    public void listenerDownloadFailedMessageEvent(EventMessages.DownloadFailed message) {
        // Handles a failed download by finding the task with the event's downloadId, removing it
        // from the manager and the list, and removing its row.
        if (downloadList != null && message != null && downloadList.size() > 0) {
            long currId = message.downloadId;
            for (int i = 0; i < downloadList.size(); i++) {
                // Stops the scan if an earlier removal emptied the list.
                if (downloadList == null || downloadList.size() <= 0) return;
                DownloadTask task = downloadList.get(i);
                if (task.downloadId == currId) {
                    //取消下载（删除）
                    task.remove();
                    downloadList.remove(task);
                    adapter.notifyItemRemoved(i);
                    refreshViewState();
                }
            }
        }
    }

    @Override
    @OnClick({R.id.download_operation_text, R.id.left_icon, R.id.bottom_delete_layout})
    public void onClick(View view) {
        // The icon and the text of the bulk button share one handler; the bottom bar opens the
        // delete-all confirmation.
        switch (view.getId()) {
            case R.id.left_icon:
            case R.id.download_operation_text:
                //处理全部下载或暂停的逻辑
                if (!NetworkUtils.isNetworkConnected(context)) {
                    //否则提示用户无网络
                    ToastUtils.show(getResources().getString(R.string.audio_intro_network_hint));
                    return;
                }
                // The preference is stored as text; Boolean.valueOf gives true only for "true" in
                // any case, and false for null or any other value, so a missing setting counts as
                // not allowed.
                boolean isNoWifiDownload = Boolean.valueOf(SharedPrefsUtils.getString(context,
                        "not_wifi_status_download_cache_"));
                boolean downloadAllowed = NetworkUtils.isWifiConnected(context) || isNoWifiDownload;
                if (downloadAllowed) {
                    toggleAllDownloads();
                } else {
                    // When neither Wi-Fi nor the preference permits a download, the manager is
                    // asked to check; the toggle runs only if its callback reports Wi-Fi.
                    appState.downloadManager.checkWifiThen(this.context, "2", new NetworkCheckCallback() {
                        @Override
                        public void onResult(boolean isWifi) {
                            if (isWifi) {
                                toggleAllDownloads();
                            }
                        }
                    });
                }
                break;
            case R.id.bottom_delete_layout:
                // Delete-all needs no task, so null and -1 are passed.
                showDeleteDialog(true, null, -1);
                break;

        }
    }

    /**
     * 列表“全部”操作（全部开始或全部暂停）
     */
    private void toggleAllDownloads() {
        // Pauses every task only when the manager reports downloading and the last refresh showed
        // pause-all; otherwise it calls resume on every task. For example, with all tasks paused
        // refreshViewState set allRunning to false, so a tap resumes them.
        if (appState.downloadManager.isDownloading() && allRunning) {
            for (DownloadTask task : downloadList) {
                task.pause();
            }
        } else {
            for (DownloadTask task : downloadList) {
                task.resume();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The manager listener and each task's listener are dropped before the list is cleared, so
        // those callbacks stop writing to rows of a list that is about to be emptied.
        appState.downloadManager.removeListener(downloadListener);
        for (DownloadTask task : downloadList) {
            task.detachListener();
        }
        downloadList.clear();
        // With the field null, the guards in refreshViewState, onAdded and the adapter return
        // early for anything that still arrives.
        downloadList = null;
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }


    /**
     * Keeps the list in step with the manager; onChanged and onRemoved ignore their arguments and
     * only recompute the header from downloadList.
     */
    private DownloadManagerListener downloadListener = new DownloadManagerListener() {
        @Override
        public void onChanged(boolean allRunning, DownloadInfo downInfo) {
            refreshViewState();
        }

        @Override
        public void onAdded(DownloadInfo downInfo) {
            // New tasks are taken only while the fragment is attached and not being removed, as
            // the list and views may already be gone otherwise.
            if (downloadList != null && adapter != null && !isDetached()
                    && !isRemoving() && isAdded()) {
                // The task is created without a listener; the holder attaches itself when row 0 is
                // bound. Adding at index 0 matches the insert notice at position 0.
                downloadList.add(0, appState.downloadManager.createTask(downInfo, null));
                adapter.notifyItemInserted(0);
            }
        }

        @Override
        public void onRemoved(DownloadInfo downInfo) {
            refreshViewState();
        }

    };

    /**
     * Builds the confirmation dialog for deleting every task or one task; ok removes, cancel only
     * closes.
     */
    private void showDeleteDialog(boolean deleteAll, DownloadTask task, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View viewConfirm = LayoutInflater.from(context).inflate(R.layout.my_download_delete_confirm_custom_view, null);
        builder.setView(viewConfirm);
        AlertDialog dialog = builder.create();
        // The window's attributes are changed after show(); the width becomes 80% of
        // appState.screenWidth, for example 1080 px gives 864 px.
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (appState.screenWidth * 0.80);
        dialog.getWindow().setAttributes(lp);
        TextView ok = (TextView) viewConfirm.findViewById(R.id.ok);
        TextView cancle = (TextView) viewConfirm.findViewById(R.id.cancle);
        TextView content = (TextView) viewConfirm.findViewById(R.id.content);

        String deleteAllText = "清空所有下载的内容吗？";
        String deleteOneText = "确定删除已选音频吗?";

        content.setText(deleteAll ? deleteAllText : deleteOneText);

        // The longer delete-all question is left-aligned; the single-item text keeps the layout's
        // gravity.
        if (deleteAll) {
            content.setGravity(Gravity.LEFT);
        }
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (deleteAll) {
                    // Each task is removed through the manager before the list is cleared, and one
                    // full data-set notice replaces per-row notices.
                    for (DownloadTask task : downloadList) {
                        task.remove();
                    }
                    downloadList.clear();
                    adapter.notifyDataSetChanged();
                    refreshViewState();
                } else {
                    // The task may already have left the list while the dialog was open, for
                    // example after finishing or failing. In that case nothing is removed.
                    // The row is located again here, as rows may have moved since the dialog opened.
                    if (downloadList.contains(task)) {
                        int index = downloadList.indexOf(task);
                        task.remove();
                        downloadList.remove(task);
                        adapter.notifyItemRemoved(index);
                        refreshViewState();
                    }
                }
                // Guarded so a dialog already closed is not dismissed again.
                if (dialog.isShowing())
                    dialog.dismiss();
            }

        });
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }

    /**
     * Reads downloadList directly instead of keeping its own copy, so every change made elsewhere
     * must be followed by a matching notify call.
     */
    private class DownloadAdapter extends RecyclerView.Adapter<DownloadViewHolder> {

        private LayoutInflater inflater;

        public DownloadAdapter() {
            inflater = LayoutInflater.from(getContext());
        }

        @Override
        public void onBindViewHolder(DownloadViewHolder holder, int position) {
            if (downloadList != null && downloadList.size() > 0) {
                DownloadTask task = downloadList.get(position);
                // The key is set before the holder becomes the task's listener, because the holder
                // filters every callback by this key; a recycled holder thereby stops reacting to
                // its previous task's progress.
                holder.setDownloadKey(task.key);
                task.setListener(holder);
                holder.nameView.setText(task.name);
                // Before any bytes are done, the size line shows contentType instead of a size.
                if (task.finishedLength == 0) {
                    holder.sizeView.setText(task.contentType);
                } else {
                    holder.sizeView.setText( FileUtils2.formatSize(task.finishedLength));
                }
                // 每次绑定都检查一下状态
                final long downId = task.downloadId;
                // The manager state is looked up with the downloadId turned into a string.
                long state = appState.downloadManager.getState(downId + "");

                // The bound task's state, text and icon are applied at bind time. A completed
                // state is left to onStateChanged.
                if (state == 4) {
                    holder.state =4;

                    holder.statusView.setText("已暂停");
                    holder.iconView.setImageDrawable(context.getResources().
                            getDrawable(R.drawable.pause_download_icon));

                } else if (state != 2) {
                    // Passing the task's own key makes the call pass the holder's key check, so
                    // the text and icon are set as for a live event.
                    holder.onStateChanged(task.key, (int) state);
                }

                // Rounded background of 40 dp for the delete area, darker when appState.isDarkMode
                // is set.
                holder.deleteLayout.setBackground(ShapeDrawableUtil.createBackground(DensityUtils.dp2px(context, 40.0F), appState.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.parseColor("#F6F6F6")
                        , true, 0));

                holder.closeView.setColorFilter(iconTint);
                holder.iconView.setColorFilter(iconTint);

                // 首项正在下载时同步状态
                if (position == 0 && state == 1) {
                    holder.state = 1;
                }
            }
        }

        @Override
        public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View view = inflater.inflate(R.layout.layout_downloading_list_item, parent, false);
            return new DownloadViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Zero rows once onDestroy has set the list to null.
            return downloadList == null ? 0 : downloadList.size();
        }

    }

    /**
     * Each row's view holder also serves as the download listener of the task bound to it, so the
     * row's text and icon follow that task's events.
     */
    private class DownloadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DownloadTaskListener {
        ImageView iconView;
        ImageView closeView;
        TextView nameView;
        TextView sizeView;
        TextView statusView;
        RelativeLayout deleteLayout;
        TextView progressView;
        /**
         * Key of the task currently bound to this row; events with any other key are ignored,
         * except completion.
         */
        String downloadKey;
        int state; // 0/5.待下载 1.正在下载 2.完成 3.错误 4.已暂停
        private DownloadViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.download_icon);
            closeView = (ImageView) itemView.findViewById(R.id.download_close);
            nameView = (TextView) itemView.findViewById(R.id.download_name);
            sizeView = (TextView) itemView.findViewById(R.id.download_size);
            statusView = (TextView) itemView.findViewById(R.id.download_status);
            deleteLayout = (RelativeLayout) itemView.findViewById(R.id.right_delete_layout);
            progressView = (TextView) itemView.findViewById(R.id.download_progress);
            // The row and its delete area share one handler, which tells them apart by the clicked
            // view.
            deleteLayout.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }



        @Override
        public void onProgress(String key, int status, final long doneLength, long fileLength) {
            // Drops progress sent by a task that was bound to this holder earlier.
            if (!key.equals(downloadKey)) return;
            final String formatSize = FileUtils2.formatSize(doneLength);
             progressView.setText(formatSize);
            state = status;
            // Only the downloading state updates the status text here; other states are shown by
            // onStateChanged.
            if (state == 1) {
                statusView.setText("下载中");
            }
            // sizeView shows the total file length, and progressView shows the bytes done.
            if (fileLength == 0) {
                sizeView.setText("0K");
            } else {
                sizeView.setText(FileUtils2.formatSize(fileLength));
            }

        }

        @Override
        public void onStateChanged(String key, int status) {
            //这里来监听下载状态
            if (!key.equals(downloadKey)) {
                // A task that was bound here earlier may still report completion; its row is
                // removed by key even though this holder now shows another task.
                if (status == 2) removeFinished(key);
                return;
            }
            state = status;
            switch (status) {
                case 1:
                    statusView.setText("下载中");
                    iconView.setImageDrawable(context.getResources().
                            getDrawable(R.drawable.downloading_icon));
                    break;
                case 2:
                    // 下载完成，从列表中移除
                    if (downloadList != null && downloadList.size() > 0) {
                        // The row to remove is found from the holder's position; if the position
                        // is invalid, the state field is already updated but nothing is removed.
                        int adapterPosition = getBindingAdapterPosition();
                        if (adapterPosition < 0 || adapterPosition >= downloadList.size()) {
                            // 可能 position 失效（如列表刷新/删除后），避免异常
                            return;
                        }
                        DownloadTask task = downloadList.get(adapterPosition);
                        // The task is only detached, not removed from the manager, and its row
                        // leaves the list.
                        task.detachListener();
                        downloadList.remove(task);
                        adapter.notifyItemRemoved(adapterPosition);
                        refreshViewState();
                    }
                    break;
                case 3:
                    //异常
                    statusView.setText("下载失败");
                    iconView.setImageDrawable(context.getResources().
                            getDrawable(R.drawable.wait_download_icon));
                    break;
                case 4:
                    statusView.setText("已暂停");
                    iconView.setImageDrawable(context.getResources().
                            getDrawable(R.drawable.pause_download_icon));
                    break;
                case 5:
                case 0:
                    statusView.setText("待下载");
                    iconView.setImageDrawable(context.getResources().
                            getDrawable(R.drawable.wait_download_icon));

                    break;
            }

        }

        void setDownloadKey(String downloadKey) {
            this.downloadKey = downloadKey;
        }

        @Override
        public void onClick(View v) {
            // A negative position means the row is not bound to any item, so the click is ignored.
            int adapterPosition = getBindingAdapterPosition();
            if (adapterPosition < 0) return;
            if (downloadList != null && downloadList.size() > 0 && adapterPosition < downloadList.size()) {
                final DownloadTask task = downloadList.get(adapterPosition);
                if (v == itemView) {
                    // The state from the last bind or callback picks the action: 0 and 3 start, 1
                    // and 5 pause, 4 resumes, and 2 does nothing.
                    switch (state) {
                        case 0:
                        case 3:
                            // 点击等待/错误状态：检查网络后开始下载
                            if (!NetworkUtils.isNetworkConnected(context)) {
                                ToastUtils.show(getResources().getString(R.string.audio_intro_network_hint));
                                return;
                            }
                            // Same network rule as the bulk button: Wi-Fi or the non-Wi-Fi
                            // preference allows starting directly, otherwise the manager's Wi-Fi
                            // check decides.
                            boolean isNoWifiDownload = Boolean.valueOf(SharedPrefsUtils.getString(context,
                                    "not_wifi_status_download_cache_"));
                            boolean downloadAllowed = NetworkUtils.isWifiConnected(context) || isNoWifiDownload;
                            if (downloadAllowed) {
                                task.start();
                            } else {
                                appState.downloadManager.checkWifiThen(context, "2", new NetworkCheckCallback() {
                                    @Override
                                    public void onResult(boolean isWifi) {
                                        if (isWifi) {
                                            task.start();
                                        }
                                    }
                                });
                            }
                            return;
                        case 1:
                            // 点击下载中：暂停
                            task.pause();
                            return;
                        case 4:
                            // 点击已暂停：继续下载
                               if (!NetworkUtils.isNetworkConnected(context)) {
                                 //否则提示用户无网络
                                    ToastUtils.show(getResources().getString(R.string.audio_intro_network_hint));
                                 return;
                               }

                            boolean isNoWifiDownload1 = Boolean.valueOf(SharedPrefsUtils.getString(context,
                                    "not_wifi_status_download_cache_"));
                            boolean resumeAllowed = NetworkUtils.isWifiConnected(context) || isNoWifiDownload1;
                            if (resumeAllowed) {
                                task.resume();
                            } else {
                                appState.downloadManager.checkWifiThen(context, "2", new NetworkCheckCallback() {
                                    @Override
                                    public void onResult(boolean isWifi) {
                                        if (isWifi) {
                                            task.resume();
                                        }
                                    }
                                });
                            }

                            return;

                        case 5:
                            // 点击等待中：暂停
                            task.pause();
                            return;

                    }
                } else if (R.id.right_delete_layout == v.getId()) {
                    // Asks for confirmation before deleting this row's task.
                    showDeleteDialog(false, task, adapterPosition);
                    return;
                }
            }
        }
    }

    /**
     * Scans for the first task with this key, detaches it and removes its row; used when a
     * completion arrives on a holder bound to another task.
     */
    private void removeFinished(String key) {
        if (downloadList == null || adapter == null) return;
        for (int i = 0; i < downloadList.size(); i++) {
            DownloadTask task = downloadList.get(i);
            if (key.equals(task.key)) {
                task.detachListener();
                downloadList.remove(i);
                adapter.notifyItemRemoved(i);
                refreshViewState();
                return;
            }
        }
    }

    /**
     * Does nothing once the list is gone or the fragment is leaving; each visibility change is
     * made only when the current value differs.
     */
    private void refreshViewState() {
        if (downloadList == null || isDetached() || isRemoving() || !isAdded()) {
            return;
        }
        boolean hasData = downloadList.size() > 0;
        if (hasData) {
            if (hint.getVisibility() == View.VISIBLE)
                hint.setVisibility(View.GONE);
            if (header.getVisibility() != View.VISIBLE)
                header.setVisibility(View.VISIBLE);
            if(bottom_delete_layout.getVisibility() != View.VISIBLE)
                bottom_delete_layout.setVisibility(View.VISIBLE);
            if (recyclerView.getVisibility() != View.VISIBLE)
                recyclerView.setVisibility(View.VISIBLE);

            // The manager can report downloading while every task is paused. For example, with 3
            // tasks all in state 4, pauseSize is 3, equal to the size, so the button shows
            // start-all; with 2 of 3 paused it shows pause-all.
            boolean isRunning = appState.downloadManager.isDownloading();
            //全部任务均已暂停时按未下载处理
            if (isRunning && downloadList != null && downloadList.size() > 0) {
                int pauseSize = 0;
                for (DownloadTask task : downloadList) {
                    final long downId = task.downloadId;
                    // State is read per task through the task's own getState, keyed by its
                    // downloadId as text.
                    long state = task.getState(downId + "");
                    if (state == 4)
                        pauseSize++;
                }
                if (pauseSize == downloadList.size()) {
                    isRunning = false;
                }
            }
            if (isRunning) {
                operationIcon.setImageBitmap(pauseIcon);
                operationText.setText("全部暂停");
                // toggleAllDownloads reads this flag to choose between pausing and resuming.
                allRunning = true;
            } else {
                operationIcon.setImageBitmap(playIcon);
                operationText.setText("全部开始");
                allRunning = false;
            }
        } else {
            if (hint.getVisibility() != View.VISIBLE)
                hint.setVisibility(View.VISIBLE);
            if (header.getVisibility() == View.VISIBLE)
                header.setVisibility(View.GONE);
            if(bottom_delete_layout.getVisibility() == View.VISIBLE)
                bottom_delete_layout.setVisibility(View.GONE);
            if (recyclerView.getVisibility() == View.VISIBLE)
                recyclerView.setVisibility(View.GONE);
        }
    }

}
