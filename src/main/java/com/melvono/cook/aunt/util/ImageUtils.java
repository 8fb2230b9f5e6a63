/*
 * Wraps the shared Universal Image Loader in a lazily created singleton so callers can load URLs
 * into an ImageView with fixed display settings. The overloads that take a placeholder resource
 * build options that show that resource while loading, for an empty URI and on failure. They also
 * reset the view first, cache to disc, decode as RGB_565 and fade in over 100 ms. The overloads
 * without a placeholder use the loader's defaults. Single-URL forms wrap the URL in a one-element
 * list and delegate to the list forms, and the cache and cancel methods forward straight to the
 * loader.
 */
package com.melvono.cook.aunt.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片加载的封装
 * @Title: ImageUtils.java
 */
public class ImageUtils {
    /**
     * Fetched once when the class loads and shared by every caller, so clearing caches or
     * destroying it affects all loads.
     */
    private static ImageLoader imageLoader = ImageLoader.getInstance();//获取单例对象
    private static ImageUtils imageUtils = null;

    /**
     * 外界获取方式
     */
    public static ImageUtils getInstance() {
        // Created on the first call; every later call returns the same object.
        if (imageUtils == null) {
            imageUtils = new ImageUtils();
        }
        return imageUtils;
    }

    /**
     *  这个是对加载图片配置设置,这是做缓存，下次本地直接加载
     */
    public  void loadImg(int defRes, List<String> picUrls, ImageView imgView) {
        DisplayImageOptions options = new DisplayImageOptions.Builder() //开始构建
                .showStubImage(defRes)	//设置图片下载期间显示的图片
                .showImageForEmptyUri(defRes) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(defRes)	//设置图片加载或解码过程中发生错误显示的图片
                .resetViewBeforeLoading(true)	//设置图片在下载前是否重置，复位
                .cacheOnDisc(true)	//设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                // EXACTLY :图像将完全按比例缩小的目标大小
                // EXACTLY_STRETCHED:图片会缩放到目标大小完全
                // IN_SAMPLE_INT:图像将被二次采样的整数倍
                // IN_SAMPLE_POWER_OF_2:图片将降低2倍，直到下一减少步骤，使图像更小的目标大小
                // NONE:图片不会调整
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型//
                .displayer(new FadeInBitmapDisplayer(100))
                .build();
        // Every URL targets the same view, so after the loop the view's tag holds the last URL in
        // the list.
        for (String pic : picUrls) {
            imgView.setTag(pic);
            imageLoader.displayImage(pic, imgView, options);
        }

    }
    /**
     * Uses the loader's default options and sets no tag, so no placeholder is shown.
     */
    public  void loadImg( List<String> picUrls, ImageView imgView) {
        for (String pic : picUrls) {
            imageLoader.displayImage(pic, imgView);
        }
    }

    public void loadImg(int defRes, String picUrl, ImageView imgView, ImageLoadingListener loadingListener) {
        // Unlike the list overload, this scales with IN_SAMPLE_INT and handles a single URL with a
        // caller-supplied listener.
        DisplayImageOptions options = new DisplayImageOptions.Builder() //开始构建
                .showStubImage(defRes)	//设置图片下载期间显示的图片
                .showImageForEmptyUri(defRes) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(defRes)	//设置图片加载或解码过程中发生错误显示的图片
                .resetViewBeforeLoading(true)	//设置图片在下载前是否重置，复位
                .cacheOnDisc(true)	//设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型//
                .displayer(new FadeInBitmapDisplayer(100))
                .build();
            imgView.setTag(picUrl);
            // The listener receives the loader's callbacks for this one request.
            imageLoader.displayImage(picUrl, imgView, options,loadingListener);


    }

    /**
     * Performs no empty check, so an empty URL is passed straight to the loader's defaults.
     */
    public  void loadImg(String picUrl, ImageView imgView) {
        List<String> picUrls=new ArrayList<String>();
        picUrls.add(picUrl);
        loadImg(picUrls,imgView);
    }
    public  void loadImg(int defRes , String picUrl,  ImageView imgView) {
        // When CommonUtil.isNull reports the URL as empty, the view is left untouched, so it keeps
        // its previous image and the placeholder is not shown.
        if (CommonUtil.isNull(picUrl)){
            return;
        }
        List<String> picUrls=new ArrayList<String>();
        picUrls.add(picUrl);
        loadImg(defRes,picUrls,imgView);
    }
	/*清楚图片缓存*/
    public void clearCache(){
        // Clears both the disc and the memory cache, so later loads must download again.
        imageLoader.clearDiscCache();
        imageLoader.clearMemoryCache();
    }
    /**
     * 取消图片加载
     * @param imgView
     */
    public void cancelImageLoad(ImageView imgView){
        imageLoader.cancelDisplayTask(imgView);
    }

    public void destory(){
        imageLoader.destroy();
    }
}
