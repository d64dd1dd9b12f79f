/*
 * Collects stateless Android helpers: permission requests that report whether everything is
 * already granted, MediaStore and FileProvider URIs for capture output, drawable tinting, dp
 * conversion, process and app-name lookups, a grayscale view filter, a tag span, and reflection
 * helpers for generic type arguments and private fields. The one multi-step path is
 * createTempFileUri. It creates a file in the external cache, then asks getProviderAuthority to
 * find a grantUriPermissions provider by reading the installed APK's binary manifest through
 * getBinaryXmlParser. Permission helpers only start requests; results arrive later in the
 * activity's permission callback under the codes they pass.
 */
package cn.com.zennotor.ct.sdk.helper

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.content.res.ColorStateList
import android.content.res.XmlResourceParser
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Process
import android.provider.MediaStore
import android.text.TextUtils
import android.text.style.ReplacementSpan
import android.view.View
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import cn.com.zennotor.ct.sdk.R
import cn.talrolor.city.RTagSpan
import androidx.core.graphics.drawable.DrawableCompat
import java.io.File
import java.io.IOException
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.xmlpull.v1.XmlPullParser

object CtUtils {
    /** The helper itself, as its callers name it. */
    val instance: CtUtils get() = this

    // 检查type是否实际类型或ParameterizedType的第index个泛型的实际类型，否则抛出异常
    @Keep
    private fun checkType(type: Type, index: Int): Class<*> {
        // A plain Class is returned as is. A ParameterizedType recurses into its argument at the
        // same index, so List<String> with index 0 gives String, while List<String> with index 1
        // throws ArrayIndexOutOfBoundsException. Any other Type, such as a wildcard or type
        // variable, throws IllegalArgumentException.
        return if (type is Class<*>){
            type
        } else if (type is ParameterizedType) {
            checkType(type.actualTypeArguments[index], index)
        } else {
            throw IllegalArgumentException(
                "Expected a Class, ParameterizedType, but <" + type + "> is of type " + type.javaClass
            )
        }
    }

    /**
     * Returns null for an empty path or file name. Otherwise it registers the path with the
     * context's AssetManager through addAssetPath, found by reflection, and opens the named binary
     * XML from the cookie that call returns. Reflection failures propagate to the caller.
     */
    @Keep
    @Throws(ReflectiveOperationException::class, IOException::class)
    private fun getBinaryXmlParser(
        context: Context,
        binaryFilePath: String,
        binaryXmlFileName: String
    ): XmlResourceParser? {
        if (TextUtils.isEmpty(binaryFilePath) || TextUtils.isEmpty(binaryXmlFileName)) {
            return null
        }
        val assetManager: AssetManager = context.assets
        val addAssetPath: Method = assetManager::class.java.getMethod("addAssetPath", String::class.java)
        addAssetPath.setAccessible(true)
        // Integer.intValue
        val pathId: Int =
            addAssetPath.invoke(assetManager, binaryFilePath) as Int
        return assetManager.openXmlResourceParser(pathId, binaryXmlFileName)
    }

    /**
     * Returns the authority of the first provider element in the APK manifest whose
     * grantUriPermissions attribute reads "true". It returns null if none matches or if anything
     * throws, including the !! on a null parser.
     */
    private fun getProviderAuthority(context: Context): String? {
        try {
            // 从安装包的AndroidManifest.xml中查找开启grantUriPermissions的provider
            val binaryXmlParser: XmlResourceParser =
                getBinaryXmlParser(context, context.getApplicationInfo().sourceDir, "AndroidManifest.xml")!!
            // The inner finally closes the parser on every exit, including the return and any
            // exception, before the outer catch turns failures into null.
            try {
            var authority: String? = null
            var eventType: Int = binaryXmlParser.next()
            while (eventType != XmlPullParser.END_DOCUMENT) {
                val nodeName: String? = binaryXmlParser.getName()
                if ("provider" == nodeName) {
                    val value: String? =
                        binaryXmlParser.getAttributeValue("http://schemas.android.com/apk/res/android",
                            "grantUriPermissions")
                    if (TextUtils.equals(
                            "true",
                            value
                        )
                    ) {
                        authority =
                            binaryXmlParser.getAttributeValue("http://schemas.android.com/apk/res/android",
                                "authorities")
                        // break stops at the first match, so a later qualifying provider is never
                        // considered.
                        break
                    }
                }
                eventType = binaryXmlParser.next()
            }
            return authority
            } finally {
                binaryXmlParser.close()
            }
        } catch (e: Throwable) {
            return null
        }
    }

    /**
     * Uses index twice: once to choose the interface among the class's generic interfaces in
     * declaration order, and once to choose that interface's type argument. For ToastCommand,
     * which implements only JsCommand<JSONObject>, index 0 gives JSONObject. A non-generic
     * interface fails the ParameterizedType cast with ClassCastException.
     */
    @Keep
    fun getInterfaceT(o: Any, index: Int): Class<*> {
        val type: Type = o.javaClass.getGenericInterfaces()[index]
        return checkType((type as ParameterizedType).actualTypeArguments[index], index)
    }

    /**
     * 兼容低版本设置着色
     */
    fun setTintColor(drawable: Drawable, color: Int) {
        DrawableCompat.setTint(drawable, color)
    }

    /**
     * 兼容低版本设置着色，mutate()后不影响原有Drawable
     */
    fun tintDrawable(drawable: Drawable, colors: ColorStateList): Drawable {
        // The tint lives on the returned wrapper, so callers must display that result rather than
        // the drawable they passed in.
        val wrapDrawable = DrawableCompat.wrap(drawable).mutate()
        DrawableCompat.setTintList(wrapDrawable, colors)
        return wrapDrawable
    }

    /**
     * dp转px
     */
    fun Int.dpToPx(context: Context): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest pixel: at density 2.75, 10.dpToPx
        // gives 27.5 + 0.5 = 28.
        return (this * scale + 0.5f).toInt()
    }

    /**
     * Returns true if the camera permission is already granted. Otherwise requests it and returns false.
     */
    fun requestCameraPermission(ac: Activity): Boolean {
        // Below API 23 permissions are granted at install time, so there is nothing to request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        if (ContextCompat.checkSelfPermission(
                ac, Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Request camera permission as it is not granted yet.
            ac.requestPermissions(
                arrayOf(Manifest.permission.CAMERA), 1112
            )
            // false means the request was only started; the outcome arrives in the activity's
            // permission callback with request code 1112.
            return false
        }
        return true
    }

    /**
     * Returns the current process name
     */
    private fun getCurrentProcessName(context: Context): String? {
        // Scans the app's running processes for the one whose pid matches this process and returns
        // its name, or null when none matches.
        val id: Int = Process.myPid()
        val service: ActivityManager =
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)!!
        for (process in service.getRunningAppProcesses()) {
            if (process.pid == id) {
                return process.processName
            }
        }
        return null
    }

    /**
     * Returns false if some of the given permissions had to be requested (only on SDK 33 and above). True otherwise.
     */
    fun requestPermissions(ac: Activity, permissions: Array<String>): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        // On API 23 through 32 this branch is skipped and true is returned without checking any
        // permission; only API 33 and above check and request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permissionList = ArrayList<String>()
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(
                        ac, permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    permissionList.add(permission)
                }
            }
            // Only the permissions still missing are requested, all under code 1111. An empty
            // input array returns true.
            if (permissionList.isNotEmpty()) {
                // Request the permissions that are not granted yet
                ac.requestPermissions(permissionList.toTypedArray(), 1111)
                return false
            }
        }
        return true
    }

    fun isMainProcess(context: Context): Boolean {
        // True only when the current process name equals the package name exactly; a null name
        // from getCurrentProcessName gives false.
        return TextUtils.equals(
            context.getPackageName(),
            getCurrentProcessName(context)
        )
    }

    fun requestCameraAndStoragePermissions(ac: Activity): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }

        // If any one of the three is missing, all three are requested together under code 1111,
        // including those already granted.
        if (ContextCompat.checkSelfPermission(
                ac, Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                ac, Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                ac, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ac.requestPermissions(
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 1111
            )
            return false
        }

        return true
    }

    fun requestStoragePermissions(ac: Activity): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }

        // Same pattern for the two storage permissions alone, also under code 1111.
        if (ContextCompat.checkSelfPermission(
                ac, Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                ac, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ac.requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                1111
            )
            return false
        }

        return true
    }

    fun insertImageUri(resolver: ContentResolver): Uri {
        // The display name is built from the local time to the second, in the form
        // yyyyMMdd_HHmmss.jpg. On API 29 and above, RELATIVE_PATH places the entry under DCIM;
        // older versions leave the location to MediaStore.
        val now = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val name = now + ".jpg"

        val values = ContentValues()
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, name)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
        }

        // A null insert result becomes a RuntimeException, so callers get either a non-null Uri or
        // an exception.
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw RuntimeException("ImageUri is null")
    }

    fun insertVideoUri(resolver: ContentResolver): Uri {
        // Same steps as insertImageUri, but for an .mp4 entry in the video collection, which on
        // API 29 and above also goes under DCIM.
        val now = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val name = now + ".mp4"

        val values = ContentValues()
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, name)
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
        }

        return resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw RuntimeException("VideoUri is null")
    }

    /**
     * 创建临时文件输出路径
     * 1. 在外部缓存目录的ct目录下创建临时文件
     * 2. 通过provider包裹成Uri，找不到provider时返回null
     */
    @Throws(Exception::class)
    fun createTempFileUri(context: Context, suffix: String): Uri?{
        val now = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(Date())
        val name = "ct_$now"

        val pathDir = File(context.externalCacheDir, "ct")
        // mkdir creates only the ct directory itself, and its result is not checked, so a failure
        // shows up as the IOException from createTempFile.
        if (!pathDir.exists()) {
            pathDir.mkdir()
        }
        // createTempFile adds generated characters between the ct_ prefix and the suffix, so two
        // calls within the same second still get distinct files.
        val tempFile = File.createTempFile(name, suffix, pathDir)

        // The temp file stays on disk even when this returns null because no provider was found.
        val authority = getProviderAuthority(context)
        return if (authority != null) {
            FileProvider.getUriForFile(context, authority, tempFile)
        } else {
            null
        }
    }


    /**
     * Creates a ReplacementSpan that draws the given text as a feed tag.
     *
     * @param context the context to access resources.
     * @param tag     the text to be displayed as the tag.
     * @return a ReplacementSpan for the tag.
     */
    fun createTagSpan(context: Context, tag: String): ReplacementSpan {
        // Text size and radius are read as float dimensions, while height, offsets and padding use
        // getDimensionPixelOffset, which truncates to whole pixels.
        val mTagTextSize = context.resources.getDimension(R.dimen.ct_feed_tag_textSize)
        val mBgHeight =
            context.resources.getDimensionPixelOffset(R.dimen.ct_feed_tag_bgHeight)
        val mRadius = context.resources.getDimension(R.dimen.ct_feed_tag_bgRadius)
        val mXOffset = context.resources.getDimensionPixelOffset(R.dimen.ct_feed_tag_xOffset)
        val mYOffset = context.resources.getDimensionPixelOffset(R.dimen.ct_feed_tag_yOffset)
        val mPaddingRight =
            context.resources.getDimensionPixelOffset(R.dimen.ct_feed_tag_paddingRight)

        val mTextColor = ContextCompat.getColor(context, R.color.ct_feed_tag_textColor)
        val mBgColor = ContextCompat.getColor(context, R.color.ct_feed_tag_bgColor)

        // 通过RTagSpan.Builder设置标签的样式和外观
        return RTagSpan.Builder(context.resources.displayMetrics).text(tag)
            .textSize(mTagTextSize).textColor(mTextColor).xOffset(mXOffset)
            .yOffset(mYOffset)
            .bgColor(mBgColor).bgHeight(mBgHeight).radius(mRadius).paddingRight(mPaddingRight).build()
    }

    fun setGrayscale(view: View, on: Boolean) {
        val paint: Paint = Paint()
        val matrix = ColorMatrix()
        // Saturation 1.0 is the identity matrix and 0.05 leaves almost no color. Passing false
        // restores normal colors, but the view stays on a hardware layer.
        val setting = if (on) 0.05f else 1.0f
        matrix.setSaturation(setting)
        paint.setColorFilter(ColorMatrixColorFilter(matrix))

        // View级别
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }

    fun getAppName(context: Context): String {
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getApplicationInfo(context.packageName, 0)
            // A missing package lands in the catch below and yields an empty string.
            return packageManager.getApplicationLabel(packageInfo) as String
        } catch (e: PackageManager.NameNotFoundException) {
            // 未找到包名时返回空字符串
        }
        return ""
    }


    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    fun Any.getFieldValue(fieldNm: String): Any? {
        // getDeclaredField looks only at the receiver's own runtime class, not its superclasses,
        // so an inherited field throws NoSuchFieldException.
        val field = javaClass.getDeclaredField(fieldNm)
        field.isAccessible = true
        return field[this]
    }

    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    fun Any.setFieldValue(fieldNm: String, newV: Any) {
        // Uses the same lookup as getFieldValue; assigning a value of the wrong type throws
        // IllegalArgumentException.
        val field = javaClass.getDeclaredField(fieldNm)
        field.isAccessible = true
        field[this] = newV
    }
}
