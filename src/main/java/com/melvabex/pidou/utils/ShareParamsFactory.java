/*
 * Builds ShareOptions for a single item, a media list or a DataAllBean, pointing at the detail
 * page for an id and choosing the share type from the first media entry. applyMediaToShare holds
 * the media rules used by the list and bean builders. Videos share as video, while GIFs, long
 * pictures and normal images use image share types only when the flag is true and web links
 * otherwise.
 */
package com.melvabex.pidou.utils;

import com.mellaro.share.ShareHelper;
import com.mellaro.share.content.ShareOptions;
import com.melvabex.pidou.R;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.bean.MediaDTO;

import common.utils.StringUtils;

import java.util.List;

public class ShareParamsFactory {
    /**
     * Title and text are both set to the given content. mediaDTO must be non-null because its
     * cover URL is read unconditionally.
     */
    public static ShareOptions buildItemShare(String id,String content,MediaDTO mediaDTO){
        ShareOptions.Builder shareParamBuilder = new ShareOptions.Builder();
        //配置分享链接、文本和封面
        shareParamBuilder.webUrl("http://share.example/detail?id=" + id)
                .title(content)
                .text(content)
                .coverUrl(mediaDTO.getCoverUrl());
        return shareParamBuilder.build();
    }

    public static ShareOptions buildListShare(List<MediaDTO> dataList){
        ShareOptions.Builder shareParamBuilder = new ShareOptions.Builder();
        // A null list leaves the builder untouched, so no type or URL is set, and an empty list
        // falls back to a web share. The first entry is applied with the flag true.
        if (dataList != null){
            if (dataList.size() > 0){
                applyMediaToShare(shareParamBuilder, dataList.get(0), true);
            } else {
                shareParamBuilder.shareType(ShareHelper.TYPE_WEB);
            }
        }
        return shareParamBuilder.build();
    }

    public static ShareOptions buildBeanShare(DataAllBean dataAllBean, boolean hasWxMiniProgress) {
        //默认配置分享文本
        ShareOptions.Builder shareParamBuilder = new ShareOptions.Builder();
        shareParamBuilder.webUrl("http://share.example/detail?id=" + dataAllBean.getId())
                .text(dataAllBean.getContent())
                .thumbResId(R.drawable.share_logo);
        List<MediaDTO> dataList = dataAllBean.getMediaDTOList();
        if (dataList != null){
            if (dataList.size() > 0){
                applyMediaToShare(shareParamBuilder, dataList.get(0), hasWxMiniProgress);
            } else {
                shareParamBuilder.shareType(ShareHelper.TYPE_WEB);
            }
        } else {
            shareParamBuilder.shareType(ShareHelper.TYPE_WEB);
        }
        // This runs after the media rules, so with the flag true the type always ends as TYPE_WEB,
        // while the image, cover and cache fields set above remain. With the flag false, a leading
        // video keeps TYPE_VIDEO.
        if(hasWxMiniProgress){
            shareParamBuilder.shareType(ShareHelper.TYPE_WEB);
        }
        return shareParamBuilder.build();
    }

    /**
     * 根据媒体类型设置分享参数
     * @param mShareParamBuilder
     * @param mediaDTO
     */
    private static void applyMediaToShare(ShareOptions.Builder mShareParamBuilder, MediaDTO mediaDTO, boolean hasWxMiniProgress) {
        // The checks run in order and the first match wins. An entry that matches none of them
        // changes nothing.
        if (mediaDTO.isVideo()){
            mShareParamBuilder.shareType(ShareHelper.TYPE_VIDEO);
            mShareParamBuilder.coverUrl(mediaDTO.getCoverUrl());
        } else if (mediaDTO.isGif()){
            mShareParamBuilder.shareType(hasWxMiniProgress ? ShareHelper.TYPE_IMAGE_FILE : ShareHelper.TYPE_WEB);
            mShareParamBuilder.imageUrl(mediaDTO.getOriginalUrl());
            mShareParamBuilder.coverUrl(mediaDTO.getCoverUrl());
            // The cached file is looked up by the webp URL when it is non-empty, and by the
            // original URL otherwise.
            mShareParamBuilder.cacheFile(FrescoHelper.getCachedFile(!StringUtils.isEmpty(mediaDTO.getWebpUrl()) ? mediaDTO.getWebpUrl() : mediaDTO.getOriginalUrl()));

        } else if (mediaDTO.isLongPic()){
            mShareParamBuilder.shareType(hasWxMiniProgress ? ShareHelper.TYPE_IMAGE_URL : ShareHelper.TYPE_WEB);
            mShareParamBuilder.imageUrl(mediaDTO.getOriginalUrl());
            mShareParamBuilder.coverUrl(mediaDTO.getCoverUrl());
            mShareParamBuilder.cacheFile(FrescoHelper.getCachedFile(!StringUtils.isEmpty(mediaDTO.getWebpUrl()) ? mediaDTO.getWebpUrl() : mediaDTO.getOriginalUrl()));
        } else if (mediaDTO.isNormal()){
            mShareParamBuilder.shareType(hasWxMiniProgress ? ShareHelper.TYPE_IMAGE : ShareHelper.TYPE_WEB);
            mShareParamBuilder.imageUrl(mediaDTO.getOriginalUrl());
            mShareParamBuilder.coverUrl(mediaDTO.getCoverUrl());
            mShareParamBuilder.cacheFile(FrescoHelper.getCachedFile(!StringUtils.isEmpty(mediaDTO.getWebpUrl()) ? mediaDTO.getWebpUrl() : mediaDTO.getOriginalUrl()));
        }
    }
}
