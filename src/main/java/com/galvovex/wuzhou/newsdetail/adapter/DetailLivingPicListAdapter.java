/*
 * Backs a ListView of live-coverage posts, choosing one of four row layouts per post from how many
 * pictures its attachments carry: none, one, two, or three and more shown in a nested grid.
 * getItemViewType classifies a post, and getView reuses or inflates the matching layout and
 * holder. It then fills author, relative time, text, avatar and any video cover, loading remote
 * images through Glide only when the shared theme reports Wi-Fi and greying them in gray mode.
 * Tapping a picture opens the gallery with the post's URL list and a start index. Tapping the
 * video cover opens the player with the first video URL.
 */
package com.galvovex.wuzhou.newsdetail.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.Logger;
import cn.talrolor.city.DateUtils;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.FileUtils2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.activity.VideoAliPlayerViewActivity;
import com.galvovex.wuzhou.newsdetail.ImageGalleryActivity;
import com.galvovex.wuzhou.newsdetail.bean.LivingResponse;
import com.galvovex.wuzhou.util.multiplechoicealbun.ui.NoScrollGridView;
import com.galvovex.wuzhou.view.CircleImageView;
import com.galvovex.wuzhou.widget.TypefaceTextViewInCircle;
import com.galvovex.wuzhou.widget.autoLinkTextView.AutoLinkTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;

public class DetailLivingPicListAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, resolve resources, drive Glide and start the gallery and player
     * activities; the intents are started from this context as is, with no task flags added.
     */
    private Context context;
    /**
     * Holds the last type computed by getItemViewType and is overwritten on every call; getView
     * works from its own local copy instead.
     */
    private int viewType;
    /**
     * The application object cast to ThemeData; every bind reads its themeGray, themeColor, isWiFi
     * and placeholderImg fields anew, so changes to them show as rows are rebound.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Posts in display order, held by reference rather than copied, so the caller's changes show
     * after notifyDataSetChanged or setEntities.
     */
    private ArrayList<LivingResponse.MainEntity> entities;

    /**
     * Wide placeholder, reassigned on every getView call from either the theme's cached file or a
     * bundled drawable.
     */
    private Drawable placeholder169;
    /**
     * 4:3 counterpart, refreshed the same way; several picture and cover cells in the one- and
     * two-picture rows fall back to it.
     */
    private Drawable placeholder43;
    /**
     * Square placeholder for grid cells; LivingGridImageAdapter writes it each time it binds a
     * cell, so the grids of all rows share this one field.
     */
    private Drawable gridPlaceholder;
    private AppPrefs cacheHelper = AppPrefs.getInstance(ReaderApplication.applicationContext);

    /**
     * These are constant variables (final with constant initializers), which is what lets getView
     * use them as switch case labels. They must stay within 0..typeCount-1, because ListView keeps
     * its recycled views indexed by type.
     */
    final int typeCount = 4;
    final int typeNoPic = 0;
    final int typeOnePic = 1;
    final int typeTwoPics = 2;
    final int typeGrid = 3;

    /**
     * The list is not copied, and null is accepted, in which case getCount reports no rows.
     */
    public DetailLivingPicListAdapter(Context context, ArrayList<LivingResponse.MainEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    /**
     * Maps the poster's role code to the label printed before the name: 0 is guest, 1 host, 2 web
     * user. Any other code returns null, and because callers concatenate the result, the name then
     * follows the literal text "null".
     */
    private String getRoleLabel(int usrtype) {
        switch (usrtype) {
            case 0:
                return "嘉宾:";
            case 1:
                return "主持人:";
            case 2:
                return "网友:";
        }
        return null;
    }

    /**
     * Builds a fresh list of the post's picture URLs in attachment order, logging each one. A post
     * with no attachments or no picture list yields an empty list, never null, which
     * LivingGridImageAdapter relies on when it reads the size.
     */
    public ArrayList<String> getPicUrls(int position) {
        ArrayList<String> urls = new ArrayList<String>();
        LivingResponse.MainEntity.AttachmentsEntity attachments = entities.get(position).getAttachments();
        if (attachments != null && attachments.getPics() != null) {
            for (int i = 0; i < attachments.getPics().size(); i++) {
                String url = attachments.getPics().get(i);
                Logger.error("getAttachmentsUrl","-getAttachmentsUrl-url-" + url);
                // Inserting at index i acts as an append, since the list holds exactly i items at
                // this point.
                urls.add(i, url);
            }
        }
        return urls;
    }

    /**
     * Returns each picture URL with ".2" appended; for example "p.jpg" becomes "p.jpg.2". Unlike
     * getPicUrls it checks nothing, so it requires the post to have attachments with a picture
     * list, or it throws NullPointerException.
     */
    public ArrayList<String> getThumbUrls(int position) {
        ArrayList<String> urls = new ArrayList<String>();
        for (int i = 0; i < entities.get(position).getAttachments().getPics().size(); i++) {
            String url = entities.get(position).getAttachments().getPics().get(i) + ".2";
            urls.add(i, url);
        }
        return urls;
    }


    @Override
    public int getCount() {
        // A null list is treated as empty, so the ListView never asks getView for a position.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities == null ? null : entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id changes whenever the list is replaced or reordered.
        return position;
    }

    @Override
    public int getViewTypeCount() {

        // Four layouts, one per type constant; ListView keeps a separate recycle pool for each.
        return typeCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Classifies by picture count alone; videos do not affect the type. Worked values: no
        // attachments or no list gives 0, 1 picture gives 1, 2 gives 2, 5 gives 3. An empty list
        // falls through to the last else and also gives 0.
        LivingResponse.MainEntity.AttachmentsEntity attachments = entities.get(position).getAttachments();
        if (attachments == null || attachments.getPics() == null) {
            viewType = typeNoPic;
        } else {
            int picNum = attachments.getPics().size();
            if (picNum == 1) {
                viewType = typeOnePic;
            } else if (picNum == 2) {
                viewType = typeTwoPics;
            } else if (picNum > 2) {
                viewType = typeGrid;
            } else {
                viewType = typeNoPic;
            }
        }
        return viewType;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The local type shadows the field and drives both the layout switch and the binding
        // switch, so the two always agree for a given call.
        int viewType = getItemViewType(position);
        View view;
        // Only the holder matching viewType gets a value; the rest stay null, and the binding
        // switch touches only the matching one.
        ViewNoPicHolder viewNoPicHolder = null;
        ViewOnePicHolder viewOnePicHolder = null;
        ViewTwoPicsHolder viewTwoPicsHolder = null;
        ViewGridHolder viewGridHolder = null;

        // A row is inflated when no view is offered for reuse or the offered one has no holder
        // tag. ListView offers only views from the pool of the same type, so a tagged convertView
        // holds the holder class the casts below expect.
        if (null == convertView || convertView.getTag() == null) {
            switch (viewType) {
                case typeNoPic:
                    // Inflated with no parent, so the XML root's layout params are not resolved
                    // against the list; the holder is stored as the tag for later reuse.
                    view = View.inflate(context, R.layout.living_list_item_no_picpic, null);
                    viewNoPicHolder = new ViewNoPicHolder(view);
                    view.setTag(viewNoPicHolder);
                    break;
                case typeOnePic:
                    view = View.inflate(context, R.layout.living_list_item_pic1pic, null);
                    viewOnePicHolder = new ViewOnePicHolder(view);
                    view.setTag(viewOnePicHolder);
                    break;
                case typeTwoPics:
                    view = View.inflate(context, R.layout.living_list_item_pic2pics, null);
                    viewTwoPicsHolder = new ViewTwoPicsHolder(view);
                    view.setTag(viewTwoPicsHolder);
                    break;
                case typeGrid:
                    view = View.inflate(context, R.layout.living_list_item_picgrid, null);
                    viewGridHolder = new ViewGridHolder(view);
                    view.setTag(viewGridHolder);
                    break;
                // Not reached with getItemViewType's values of 0 to 3; it would return
                // convertView, which is null or untagged at this point.
                default:
                    view = convertView;
                    break;
            }
        } else {
            view = convertView;
            switch (viewType) {
                case typeNoPic:
                    viewNoPicHolder = (ViewNoPicHolder) view.getTag();
                    break;
                case typeOnePic:
                    viewOnePicHolder = (ViewOnePicHolder) view.getTag();
                    break;
                case typeTwoPics:
                    viewTwoPicsHolder = (ViewTwoPicsHolder) view.getTag();
                    break;
                case typeGrid:
                    viewGridHolder = (ViewGridHolder) view.getTag();
                    break;
            }
        }

        // Captured by the click listeners below, which read its attachments when tapped, not when
        // bound.
        final LivingResponse.MainEntity entity = entities.get(position);

        // Snapshot of this post's picture URLs for the gallery handlers of this bind; it is
        // rebuilt on every call, so a recycled view opens the new post's pictures.
        ArrayList<String> urls = getPicUrls(position);

        // May be null; only the video checks test it, while the picture branches rely on the view
        // type to know that attachments and pictures exist.
        LivingResponse.MainEntity.AttachmentsEntity attachments = entity.getAttachments();
        // Prefer the theme's cached placeholder images, fall back to the bundled ones
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(FileUtils2.imageCacheDir + "/bitmap_md169.png").exists()) {
            String path = FileUtils2.imageCacheDir + "/bitmap_md169.png";
            // The cached file is decoded from disk on every getView call, on the UI thread, for
            // every row.
            placeholder169 = new BitmapDrawable(BitmapUtils.decodeFile(path));
        } else {
            placeholder169 = context.getResources().getDrawable(R.drawable.holder_big_169);
        }
        // Same rule with its own cache file; the two checks are independent, so one cached
        // placeholder can be used while the other falls back to the bundled drawable.
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(FileUtils2.imageCacheDir + "/bitmap_md43.png").exists()) {
            String path = FileUtils2.imageCacheDir + "/bitmap_md43.png";
            placeholder43 = new BitmapDrawable(BitmapUtils.decodeFile(path));
        } else {
            placeholder43 = context.getResources().getDrawable(R.drawable.holder_big_43);
        }

        switch (viewType) {
            case typeNoPic:
                // Gray mode forces the name to a fixed grey. Otherwise the theme colour string is
                // parsed, and Color.parseColor throws IllegalArgumentException for a string it
                // does not recognise as a colour.
                if (theme.themeGray == 1) {
                    viewNoPicHolder.livingListItemName.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                } else {
                    viewNoPicHolder.livingListItemName.setTextColor(Color.parseColor(theme.themeColor));
                }
                // Role label plus name; for example user type 1 with name "abc" shows "主持人:abc".
                viewNoPicHolder.livingListItemName.setText(getRoleLabel(entity.getUserType()) + entity.getUserName());
                viewNoPicHolder.livingListItemTime.setText(DateUtils.formatRelativeDate(entity.getPublishTime()));
                viewNoPicHolder.livingListItemContent.setText(entity.getContent());

                // With a face URL the avatar loads through Glide with the default head as
                // placeholder. Without one, the pending request on the view is cleared first,
                // because a recycled view could otherwise still receive the previous row's avatar
                // after the default is set.
                if (!StringUtils.isEmpty(entity.faceUrl)) {
                    Glide.with(context).load(entity.faceUrl).centerCrop()
                            .placeholder(R.drawable.live_default_user_head).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(viewNoPicHolder.livingListItemHead);
                    if (theme.themeGray == 1) {
                        GrayUtils.applyGray(viewNoPicHolder.livingListItemHead);
                    }
                } else {
                    Glide.with(context).clear(viewNoPicHolder.livingListItemHead);
                    viewNoPicHolder.livingListItemHead.setImageResource(R.drawable.live_default_user_head);
                }
                // The video frame is shown only when the post has at least one video and at least
                // one cover image. Otherwise it is hidden, which also resets a recycled view that
                // showed a video before.
                if (attachments != null && attachments.getVideos() != null && attachments.getVideos().size() > 0 && attachments.getVideoPics() != null && attachments.getVideoPics().size() > 0) {
                    viewNoPicHolder.flLivingListItemVideo.setVisibility(View.VISIBLE);
                    Logger.error("videopic","videopic:" + attachments.getVideoPics());
                    if (!StringUtils.isEmpty(attachments.getVideoPics().get(0))) {
                        // Off Wi-Fi no request is made and the cover shows the placeholder. On
                        // Wi-Fi the cover is requested at 480×270 fill size in webp through the
                        // query appended to its URL.
                        if (!theme.isWiFi) {
                            viewNoPicHolder.livingListItemVideo.setImageDrawable(placeholder169);
                        } else {
                            Glide.with(context).load(attachments.getVideoPics().get(0).toString()+ "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,1/format,webp").centerCrop().placeholder(placeholder169)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .into(viewNoPicHolder.livingListItemVideo);

                            if (theme.themeGray == 1) {
                                GrayUtils.applyGray(viewNoPicHolder.livingListItemVideo);
                            }
                        }
                    } else {
                        // An empty first cover URL keeps the frame visible with only the
                        // placeholder.
                        viewNoPicHolder.livingListItemVideo.setImageDrawable(placeholder169);
                    }
                } else {
                    viewNoPicHolder.flLivingListItemVideo.setVisibility(View.GONE);
                }
                // Reattached on every bind so a recycled view never opens an earlier row's video.
                // When tapped, it passes the first video URL to the player as the "url" extra. It
                // does not check the videos list itself, so it depends on taps only coming from
                // posts that have a video.
                viewNoPicHolder.livingListItemVideo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        String videoUrl = entity.getAttachments().getVideos().get(0).toString();
                        Intent intent = new Intent();
                        intent.setClass(context, VideoAliPlayerViewActivity.class);
                        intent.putExtra("url", videoUrl);
                        context.startActivity(intent);
                        // The click is reported to the analytics tracker after the activity is
                        // started.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            case typeOnePic:
                if (theme.themeGray == 1) {
                    viewOnePicHolder.livingListItemName.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                } else {
                    viewOnePicHolder.livingListItemName.setTextColor(Color.parseColor(theme.themeColor));
                }
                viewOnePicHolder.livingListItemName.setText(getRoleLabel(entity.getUserType()) + entity.getUserName());
                viewOnePicHolder.livingListItemTime.setText(DateUtils.formatRelativeDate(entity.getPublishTime()));
                viewOnePicHolder.livingListItemContent.setText(entity.getContent());

                if (!StringUtils.isEmpty(entity.faceUrl)) {
                    Glide.with(context).load(entity.faceUrl).centerCrop()
                            .placeholder(R.drawable.live_default_user_head).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(viewOnePicHolder.livingListItemHead);
                    if (theme.themeGray == 1) {
                        GrayUtils.applyGray(viewOnePicHolder.livingListItemHead);
                    }
                } else {
                    Glide.with(context).clear(viewOnePicHolder.livingListItemHead);
                    viewOnePicHolder.livingListItemHead.setImageResource(R.drawable.live_default_user_head);
                }
                // Index 0 exists without further checks because this branch runs only when the
                // picture list holds exactly one URL.
                String pic1Url = entity.getAttachments().getPics().get(0);
                if (!StringUtils.isEmpty(pic1Url)) {
                    // The single picture is requested like a video cover, at 480×270 webp with the
                    // 16:9 placeholder while loading or off Wi-Fi; only an empty URL falls back to
                    // the 4:3 placeholder.
                    if (!theme.isWiFi) {
                        viewOnePicHolder.livingListItemPic1.setImageDrawable(placeholder169);
                    } else {
                        Glide.with(context).load(pic1Url + "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,1/format,webp").centerCrop().placeholder(placeholder169)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(viewOnePicHolder.livingListItemPic1);
                        if (theme.themeGray == 1) {
                            GrayUtils.applyGray(viewOnePicHolder.livingListItemPic1);
                        }
                    }
                } else {
                    viewOnePicHolder.livingListItemPic1.setImageDrawable(placeholder43);
                }
                // Opens the gallery at the first picture with the post's URL list; if that list
                // were empty nothing would open, but the click is still reported.
                viewOnePicHolder.livingListItemPic1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (urls != null && urls.size() > 0) {
                            Intent intent = new Intent(context, ImageGalleryActivity.class);
                            intent.putStringArrayListExtra("urls", urls);
                            Logger.info("log", urls.size() + "");
                            intent.putExtra("position", 0);
                            context.startActivity(intent);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Video handling here matches the no-picture row.
                if (attachments != null && attachments.getVideos() != null && attachments.getVideos().size() > 0 && attachments.getVideoPics() != null && attachments.getVideoPics().size() > 0) {
                    viewOnePicHolder.flLivingListItemVideo.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(attachments.getVideoPics().get(0))) {
                        if (!theme.isWiFi) {
                            viewOnePicHolder.livingListItemVideo.setImageDrawable(placeholder169);
                        } else {
                            Glide.with(context).load(attachments.getVideoPics().get(0).toString()+ "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,1/format,webp").centerCrop().placeholder(placeholder169)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .into(viewOnePicHolder.livingListItemVideo);

                            if (theme.themeGray == 1) {
                                GrayUtils.applyGray(viewOnePicHolder.livingListItemVideo);
                            }
                        }
                    } else {
                        viewOnePicHolder.livingListItemVideo.setImageDrawable(placeholder169);
                    }
                } else {
                    viewOnePicHolder.flLivingListItemVideo.setVisibility(View.GONE);
                }
                viewOnePicHolder.livingListItemVideo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        String videoUrl = entity.getAttachments().getVideos().get(0).toString();
                        Intent intent = new Intent();
                        intent.setClass(context, VideoAliPlayerViewActivity.class);
                        intent.putExtra("url", videoUrl);
                        context.startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            // Two-picture rows request each picture at 240×180 instead of 480×270.
            case typeTwoPics:
                if (theme.themeGray == 1) {
                    viewTwoPicsHolder.livingListItemName.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                } else {
                    viewTwoPicsHolder.livingListItemName.setTextColor(Color.parseColor(theme.themeColor));
                }
                viewTwoPicsHolder.livingListItemName.setText(getRoleLabel(entity.getUserType()) + entity.getUserName());
                viewTwoPicsHolder.livingListItemTime.setText(DateUtils.formatRelativeDate(entity.getPublishTime()));
                viewTwoPicsHolder.livingListItemContent.setText(entity.getContent());

                if (!StringUtils.isEmpty(entity.faceUrl)) {
                    Glide.with(context).load(entity.faceUrl).centerCrop()
                            .placeholder(R.drawable.live_default_user_head).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(viewTwoPicsHolder.livingListItemHead);
                    if (theme.themeGray == 1) {
                        GrayUtils.applyGray(viewTwoPicsHolder.livingListItemHead);
                    }
                } else {
                    Glide.with(context).clear(viewTwoPicsHolder.livingListItemHead);
                    viewTwoPicsHolder.livingListItemHead.setImageResource(R.drawable.live_default_user_head);
                }
                // Both indexes 0 and 1 exist because this type means exactly two pictures.
                String pic2Url1 = entity.getAttachments().getPics().get(0);
                if (!StringUtils.isEmpty(pic2Url1)) {
                    if (!theme.isWiFi) {
                        viewTwoPicsHolder.livingListItemPic1.setImageDrawable(placeholder169);
                    } else {
                        // The suffix depends on the extension. "a.gif" gets the resize query
                        // ending in "auto-orient,1", while "a.jpg" gets the same query plus
                        // "/format,webp". Only ".gif" and ".GIF" are matched, so "a.Gif" is
                        // converted to webp.
                        Glide.with(context).load(pic2Url1 + ((pic2Url1 != null && (pic2Url1.endsWith(".gif") || pic2Url1.endsWith(".GIF"))) ? "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp")).centerCrop().placeholder(placeholder43)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(viewTwoPicsHolder.livingListItemPic1);

                        if (theme.themeGray == 1) {
                            GrayUtils.applyGray(viewTwoPicsHolder.livingListItemPic1);
                        }
                    }
                } else {
                    // Empty URLs show a bundled background drawable rather than a placeholder.
                    viewTwoPicsHolder.livingListItemPic1.setImageResource(R.drawable.content_view_bg_h);
                }
                String pic2Url2 = entity.getAttachments().getPics().get(1);
                if (!StringUtils.isEmpty(pic2Url2)) {
                    if (!theme.isWiFi) {
                        viewTwoPicsHolder.livingListItemPic2.setImageDrawable(placeholder43);
                    } else {
                        Glide.with(context).load(pic2Url2 + ((pic2Url2 != null && (pic2Url2.endsWith(".gif") || pic2Url2.endsWith(".GIF"))) ? "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp")).centerCrop().placeholder(placeholder43)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(viewTwoPicsHolder.livingListItemPic2);

                        if (theme.themeGray == 1) {
                            GrayUtils.applyGray(viewTwoPicsHolder.livingListItemPic2);
                        }
                    }
                } else {
                    viewTwoPicsHolder.livingListItemPic2.setImageResource(R.drawable.content_view_bg_h);
                }
                // Each picture opens the gallery at its own index, 0 or 1, within the same URL
                // list.
                viewTwoPicsHolder.livingListItemPic1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (urls != null && urls.size() > 0) {
                            Intent intent = new Intent(context, ImageGalleryActivity.class);
                            intent.putStringArrayListExtra("urls", urls);
                            Logger.info("log", urls.size() + "");
                            intent.putExtra("position", 0);
                            context.startActivity(intent);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                viewTwoPicsHolder.livingListItemPic2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (urls != null && urls.size() > 0) {
                            Intent intent = new Intent(context, ImageGalleryActivity.class);
                            intent.putStringArrayListExtra("urls", urls);
                            Logger.info("log", urls.size() + "");
                            intent.putExtra("position", 1);
                            context.startActivity(intent);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                if (attachments != null && attachments.getVideos() != null && attachments.getVideos().size() > 0 && attachments.getVideoPics() != null && attachments.getVideoPics().size() > 0) {
                    viewTwoPicsHolder.flLivingListItemVideo.setVisibility(View.VISIBLE);

                    if (!StringUtils.isEmpty(attachments.getVideoPics().get(0))) {
                        if (!theme.isWiFi) {
                            viewTwoPicsHolder.livingListItemVideo.setImageDrawable(placeholder43);
                        } else {
                            Glide.with(context).load(attachments.getVideoPics().get(0).toString()+ "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,1/format,webp").centerCrop().placeholder(placeholder169)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .into(viewTwoPicsHolder.livingListItemVideo);

                            if (theme.themeGray == 1) {
                                GrayUtils.applyGray(viewTwoPicsHolder.livingListItemVideo);
                            }
                        }
                    } else {
                        viewTwoPicsHolder.livingListItemVideo.setImageDrawable(placeholder169);
                    }
                } else {
                    viewTwoPicsHolder.flLivingListItemVideo.setVisibility(View.GONE);
                }
                viewTwoPicsHolder.livingListItemVideo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        String videoUrl = entity.getAttachments().getVideos().get(0).toString();
                        Intent intent = new Intent();
                        intent.setClass(context, VideoAliPlayerViewActivity.class);
                        intent.putExtra("url", videoUrl);
                        context.startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            // Grid rows hand their pictures to a nested LivingGridImageAdapter instead of binding
            // fixed image views.
            case typeGrid:
                if (theme.themeGray == 1) {
                    viewGridHolder.livingListItemName.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                } else {
                    viewGridHolder.livingListItemName.setTextColor(Color.parseColor(theme.themeColor));
                }
                viewGridHolder.livingListItemName.setText(getRoleLabel(entity.getUserType()) + entity.getUserName());
                viewGridHolder.livingListItemTime.setText(DateUtils.formatRelativeDate(entity.getPublishTime()));
                viewGridHolder.livingListItemContent.setText(entity.getContent());

                if (!StringUtils.isEmpty(entity.faceUrl)) {
                    Glide.with(context).load(entity.faceUrl).centerCrop()
                            .placeholder(R.drawable.live_default_user_head).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(viewGridHolder.livingListItemHead);
                    if (theme.themeGray == 1) {
                        GrayUtils.applyGray(viewGridHolder.livingListItemHead);
                    }
                } else {
                    Glide.with(context).clear(viewGridHolder.livingListItemHead);
                    viewGridHolder.livingListItemHead.setImageResource(R.drawable.live_default_user_head);
                }
                // A new grid adapter with its own fresh URL list is created on every bind, so a
                // recycled grid never keeps the previous row's pictures.
                viewGridHolder.livingListItemCommentGridview.setAdapter(new LivingGridImageAdapter(context, getPicUrls(position)));
                // The tapped cell's position p becomes the gallery's start index; tapping the
                // third cell, for example, opens the gallery at index 2. Both the grid's list and
                // urls come from getPicUrls for this post, so the indexes line up.
                viewGridHolder.livingListItemCommentGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onItemClick(AdapterView<?> parent, View view, int p,
                                            long id) {
                        if (urls != null && urls.size() > 0) {
                            Intent intent = new Intent(context, ImageGalleryActivity.class);
                            intent.putStringArrayListExtra("urls", urls);
                            Logger.info("log", urls.size() + "");
                            intent.putExtra("position", p);
                            context.startActivity(intent);
                        }
                        // Grid taps are reported through the tracker's list variant, with the cell
                        // position.
                        SensorsDataAutoTrackHelper.trackListView(parent, view, p);
                    }
                });
                if (attachments != null && attachments.getVideos() != null && attachments.getVideos().size() > 0 && attachments.getVideoPics() != null && attachments.getVideoPics().size() > 0) {
                    viewGridHolder.flLivingListItemVideo.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(attachments.getVideoPics().get(0))) {
                        if (!theme.isWiFi) {
                            viewGridHolder.livingListItemVideo.setImageDrawable(placeholder169);
                        } else {
                            Glide.with(context).load(attachments.getVideoPics().get(0).toString()+ "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,1/format,webp").centerCrop().placeholder(placeholder169)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .into(viewGridHolder.livingListItemVideo);

                            if (theme.themeGray == 1) {
                                GrayUtils.applyGray(viewGridHolder.livingListItemVideo);
                            }
                        }
                    } else {
                        viewGridHolder.livingListItemVideo.setImageDrawable(placeholder169);
                    }
                } else {
                    viewGridHolder.flLivingListItemVideo.setVisibility(View.GONE);
                }
                viewGridHolder.livingListItemVideo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        String videoUrl = entity.getAttachments().getVideos().get(0).toString();
                        Intent intent = new Intent();
                        intent.setClass(context, VideoAliPlayerViewActivity.class);
                        intent.putExtra("url", videoUrl);
                        context.startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
        }

        // The returned row keeps its holder in the tag for the next reuse.
        return view;
    }

    /**
     * Replaces the list by reference and redraws; passing null empties the list view.
     */
    public void setEntities(ArrayList<LivingResponse.MainEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    /**
     * A non-static inner class: it reads the outer adapter's theme and writes its gridPlaceholder,
     * so it can only be created through an outer instance, as getView does.
     */
    public class LivingGridImageAdapter extends BaseAdapter {
        private Context context;
        /**
         * Indexed directly by getCount and getView, so it must be non-null; getPicUrls always
         * supplies a non-null list.
         */
        public ArrayList<String> urls;

        public LivingGridImageAdapter(Context context, ArrayList<String> urls) {
            this.context = context;
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Object getItem(int position) {
            return urls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Grid cells use a single layout, so any offered convertView carries this ViewHolder
            // in its tag.
            if (convertView == null) {
                // Inflating against the parent without attaching gives the cell GridView layout
                // params from its XML root.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_img, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final String url = urls.get(position);
            // The square placeholder comes from the theme's cached file when a theme placeholder
            // is set and that file exists, and from the bundled drawable otherwise; it is decoded
            // again for every cell.
            if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(FileUtils2.imageCacheDir + "/bitmap_md11.png").exists()) {
                String path = FileUtils2.imageCacheDir + "/bitmap_md11.png";
                gridPlaceholder = new BitmapDrawable(BitmapUtils.decodeFile(path));
            } else {
                gridPlaceholder = context.getResources().getDrawable(R.drawable.holder_big_11);
            }
            if (!StringUtils.isEmpty(url)) {
                if (!theme.isWiFi) {
                    holder.rowGridviewImageview.setImageDrawable(gridPlaceholder);
                } else {
                    // Cells are requested at 480×480 fill size; GIF URLs skip the webp conversion,
                    // as in the two-picture rows.
                    Glide.with(context)
                            .load(url + ((url != null && (url.endsWith(".gif") || url.endsWith(".GIF"))) ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(gridPlaceholder)
                            .into(holder.rowGridviewImageview);

                    if (theme.themeGray == 1) {
                        GrayUtils.applyGray(holder.rowGridviewImageview);
                    }
                }
            } else {
                // Empty URLs get the placeholder and no request is made.
                holder.rowGridviewImageview.setImageDrawable(gridPlaceholder);
            }
            return convertView;
        }

        /**
         * rowVideo is looked up as well as the picture, so the cell layout must contain both ids
         * or binding throws.
         */
        class ViewHolder {
            @BindView(R.id.row_gridview_imageview)
            ImageView rowGridviewImageview;
            @BindView(R.id.row_video)
            ImageView rowVideo;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    /**
     * Holder for rows without pictures: header views plus the video cover and its frame. Its field
     * names and types must match what its binding class assigns.
     */
    static class ViewNoPicHolder {
        @BindView(R.id.living_list_item_head)
        CircleImageView livingListItemHead;
        @BindView(R.id.living_list_item_name)
        TypefaceTextViewInCircle livingListItemName;
        @BindView(R.id.living_list_item_time)
        TypefaceTextViewInCircle livingListItemTime;
        @BindView(R.id.living_list_item_content)
        AutoLinkTextView livingListItemContent;
        @BindView(R.id.living_list_item_video)
        ImageView livingListItemVideo;
        @BindView(R.id.fl_living_list_item_video)
        FrameLayout flLivingListItemVideo;

        /**
         * ButterKnife.bind finds the binding class named after this holder and fills the fields
         * from view, so a missing id throws while the row is being created.
         */
        ViewNoPicHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the no-picture fields plus the single picture view.
     */
    static class ViewOnePicHolder {
        @BindView(R.id.living_list_item_head)
        CircleImageView livingListItemHead;
        @BindView(R.id.living_list_item_name)
        TypefaceTextViewInCircle livingListItemName;
        @BindView(R.id.living_list_item_time)
        TypefaceTextViewInCircle livingListItemTime;
        @BindView(R.id.living_list_item_content)
        AutoLinkTextView livingListItemContent;
        @BindView(R.id.living_list_item_video)
        ImageView livingListItemVideo;
        @BindView(R.id.fl_living_list_item_video)
        FrameLayout flLivingListItemVideo;
        @BindView(R.id.living_list_item_pic1)
        ImageView livingListItemPic1;

        ViewOnePicHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the shared header and video views plus two picture views.
     */
    static class ViewTwoPicsHolder {
        @BindView(R.id.living_list_item_head)
        CircleImageView livingListItemHead;
        @BindView(R.id.living_list_item_name)
        TypefaceTextViewInCircle livingListItemName;
        @BindView(R.id.living_list_item_time)
        TypefaceTextViewInCircle livingListItemTime;
        @BindView(R.id.living_list_item_content)
        AutoLinkTextView livingListItemContent;
        @BindView(R.id.living_list_item_video)
        ImageView livingListItemVideo;
        @BindView(R.id.fl_living_list_item_video)
        FrameLayout flLivingListItemVideo;
        @BindView(R.id.living_list_item_pic1)
        ImageView livingListItemPic1;
        @BindView(R.id.living_list_item_pic2)
        ImageView livingListItemPic2;

        ViewTwoPicsHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Replaces fixed pictures with the non-scrolling grid that LivingGridImageAdapter fills.
     */
    static class ViewGridHolder {
        @BindView(R.id.living_list_item_head)
        CircleImageView livingListItemHead;
        @BindView(R.id.living_list_item_name)
        TypefaceTextViewInCircle livingListItemName;
        @BindView(R.id.living_list_item_time)
        TypefaceTextViewInCircle livingListItemTime;
        @BindView(R.id.living_list_item_content)
        AutoLinkTextView livingListItemContent;
        @BindView(R.id.living_list_item_video)
        ImageView livingListItemVideo;
        @BindView(R.id.fl_living_list_item_video)
        FrameLayout flLivingListItemVideo;
        @BindView(R.id.living_list_item_comment_gridview)
        NoScrollGridView livingListItemCommentGridview;

        ViewGridHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
