/*
 * Binds a grid of recommended subscription columns, each a string map, to item views showing a
 * title, a cover image and a subscribe badge whose look follows the isSubscribed entry. Tapping a
 * cover opens a column detail screen chosen by the app config's Subscribe_style, passing the
 * column's ID, name, a resized logo URL and sometimes a userID. Tapping the badge area only
 * reports the row position to OnSubscribeListener. Inflated views are reused through a
 * GridViewHolder kept in each view's tag, and the placeholder image is chosen again on every
 * getView call.
 */
package com.galvovex.wuzhou.subscribe.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.talrolor.city.BitmapUtils
import cn.talrolor.city.ClickGuard
import cn.talrolor.city.DeviceUtils
import cn.talrolor.city.FileUtils2
import cn.talrolor.city.GrayUtils
import cn.talrolor.city.Logger
import cn.talrolor.city.StringUtils

import com.bumptech.glide.Glide
import com.galvovex.wuzhou.R
import com.galvovex.wuzhou.ReaderApplication
import com.galvovex.wuzhou.ThemeData
import com.galvovex.wuzhou.subscribe.ui.NewSubDetailActivityK
import com.galvovex.wuzhou.subscribe.ui.SubDetailActivityK

import java.io.File

/**
 * Each row map is read by the keys columnName, columnID, imgUrl, userID and isSubscribed; getView
 * reads the list directly, so changes show after the adapter is refreshed.
 */
class SubRecommendAdapter(
    val list: ArrayList<HashMap<String, String>>,
    val context: Context,
    val activity: Activity,
    listener: OnSubscribeListener
) : BaseAdapter() {

    /**
     * Starts as the constructor argument and can be swapped later through setOnSubscribeListener.
     */
    var listener: OnSubscribeListener? = listener

    /**
     * Shared by all rows and overwritten on each getView, so every call decides the placeholder
     * anew.
     */
    var placeholderDrawable: Drawable? = null

    /**
     * The cast throws ClassCastException if the application context does not implement ThemeData.
     */
    var theme: ThemeData = ReaderApplication.applicationContext as ThemeData

    fun setOnSubscribeListener(listener: OnSubscribeListener) {
        this.listener = listener
    }

    override fun getCount(): Int {
        return this.list.size
    }

    override fun getItem(position: Int): Any {
        return list[position]
    }

    override fun getItemId(position: Int): Long {

        // Row ids are just positions, so they are not stable when the list is reordered.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val holder: GridViewHolder
        // A new view is inflated only when there is none to reuse; a reused view brings back its
        // holder from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sub_recommend_grid, null)
            holder =
                GridViewHolder(convertView)

            convertView.tag = holder
        } else {
            holder = convertView.tag as GridViewHolder
        }

        // A missing columnName shows the text "null", because toString on a null value returns it.
        holder.titleView.text = list[position]["columnName"].toString()


        val theme = this.theme
        val picFilePath = FileUtils2.imageCacheDir

        // The cached bitmap_md11.png is used only when the theme names a placeholder image and the
        // file exists; otherwise the bundled holder_big_11 drawable is used.
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && File("$picFilePath/bitmap_md11.png").exists()) {
            placeholderDrawable =
                BitmapDrawable(BitmapUtils.decodeFile("$picFilePath/bitmap_md11.png"))
        } else {
            placeholderDrawable = context.resources.getDrawable(R.drawable.holder_big_11)
        }

        holder.coverView.setScaleType(ImageView.ScaleType.CENTER_CROP)
        Glide.with(this.context).load(list[position]["imgUrl"].toString())
            .placeholder(placeholderDrawable).into(holder.coverView)
        // Greying is applied only when themeGray equals 1.
        if (theme.themeGray == 1) {
            GrayUtils.setGray(holder.coverView)
        }
        // The listener is set again on every bind and captures this call's position, so a reused
        // view opens the column now shown in it.
        holder.coverView.setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            val intent = Intent()
            intent.putExtra("cid", list[position]["columnID"].toString())
            intent.putExtra("news_title", list[position]["columnName"].toString())
            intent.putExtra("columnFullName", list[position]["columnName"].toString())
            val supStr: String
            // Example: "a.GIF" gets the resize suffix without "/format,webp", while "a.jpg" or a
            // missing imgUrl gets it with that part.
            if (list[position]["imgUrl"] != null) {
                val endStr: String = list[position].get("imgUrl") as String
                // GIF images keep their format; others are converted to webp
                if (endStr.endsWith(".gif") || endStr.endsWith(".GIF")) {
                    supStr = "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1"
                } else {
                    supStr =
                        "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"
                }
            } else {
                supStr = "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"
            }
            // When imgUrl is missing, this becomes the text "null" followed by the suffix.
            intent.putExtra("logourl", list[position]["imgUrl"].toString() + supStr)
            // userID is passed only when it is non-empty and not "0"; otherwise the extra is left
            // out.
            if (!StringUtils.isNullOrEmpty(list[position]["userID"])) {
                if ("0" != list[position]["userID"]) {
                    intent.putExtra("userID", list[position]["userID"].toString())
                }
            }


            val subscribe_style =
                ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style
            // A style of 0 opens SubDetailActivityK; any other value opens NewSubDetailActivityK.
            if (subscribe_style == 0) {
                Logger.log("zzz", "SubDetailActivityK得到订阅的样式值：" + subscribe_style)
                intent.setClass(context, SubDetailActivityK::class.java)
            } else {
                Logger.log("zzz", "NewSubDetailActivityK得到订阅的样式值：" + subscribe_style)
                intent.setClass(context, NewSubDetailActivityK::class.java)
            }
            if (DeviceUtils.isPad()) {
                context.startActivity(intent)
            } else {
                context.startActivity(intent)
            }
        }
        for (item in list) {
            Logger.debug("========position=" + position, list[position]["isSubscribed"].toString())
        }
        // Only the exact string "true" counts as subscribed; a missing value or any other text
        // shows the add badge.
        if (list[position]["isSubscribed"] == "true") {
            Glide.with(this.context).load(R.drawable.icon_sub_yes)
                .placeholder(R.drawable.icon_sub_yes).into(holder.iconView)

            // Subscribed rows get a rounded background filled and outlined in the app's
            // dialogColor; unsubscribed rows use the sub_rec_add_bg resource.
            val drawable1 = GradientDrawable()
            drawable1.setStroke(1, ReaderApplication.getInstace().dialogColor)
            drawable1.setColor(ReaderApplication.getInstace().dialogColor)
            drawable1.cornerRadius = 4F
            holder.layout.setBackgroundDrawable(drawable1)

        } else {
            Glide.with(this.context).load(R.drawable.icon_sub_add)
                .placeholder(R.drawable.icon_sub_add).into(holder.iconView)
            val drawable = context.getResources().getDrawable(R.drawable.sub_rec_add_bg)
            holder.layout.setBackgroundDrawable(drawable)
        }
        // The click captures the position at bind time; with no listener set, the tap does
        // nothing.
        holder.layout.setOnClickListener {
            listener?.onSubscribeClicked(position)
        }

        return convertView!!
    }


    /**
     * Lets the owner decide what subscribing means; the adapter itself neither changes
     * isSubscribed nor refreshes.
     */
    interface OnSubscribeListener {
        fun onSubscribeClicked(position: Int)
    }

    /**
     * Looks up the four child views once per inflated item, so reused views skip findViewById.
     */
    class GridViewHolder(view: View) {
        var itemView: View
        val titleView: TextView
        val coverView: ImageView
        var layout: LinearLayout
        val iconView: ImageView


        init {
            itemView = view
            titleView =  itemView.findViewById(R.id.item_sub_rec_tv1)
            coverView =  itemView.findViewById(R.id.item_sub_rec_url)
            layout = itemView.findViewById(R.id.item_sub_rec_lay)
            iconView =  itemView.findViewById(R.id.item_sub_rec_iv)

        }
    }


}
