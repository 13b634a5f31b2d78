/*
 * Binds a feed of article items (DataAllBean) into a RecyclerView, picking a holder layout for
 * each item from the media code that BizUtils.classifyMediaBean returns, plus an optional topic
 * header with a banner. bindItem first fills the fields every article row shares (author, text,
 * counters, god comments, mode-specific footer buttons) and then the media part for that type.
 * Images go through loadPhoto, which builds a Fresco hierarchy and controller and records each
 * photo's load status for later taps. Taps are routed to the registered OnJokeClickListener, to
 * the photo viewer, or to one lazily created SharePopup and ArticleLikeManager that every item
 * reuses. The adapter's context must be an Activity, because share, login, fullscreen and
 * transition calls cast it.
 */
package com.melvabex.pidou.module.joke.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.internal.Supplier;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;
import com.melvabex.pidou.BuildConfig;
import com.melvabex.pidou.R;
import com.melvabex.pidou.app.AwardManager;
import com.melvabex.pidou.award.annotation.ActionClickPauseGif4Award;
import com.melvabex.pidou.award.annotation.ActionSharePlatform4Award;
import com.melvabex.pidou.bean.BrowseJokePhoto;
import com.melvabex.pidou.bean.CommentsBean;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.bean.MediaDTO;
import com.melvabex.pidou.bean.Topic;
import com.melvabex.pidou.config.ConfigManager;
import com.melvabex.pidou.db.entity.Config;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.errorreport.ErrorInfo;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.module.ad.AdInfoManager;
import com.melvabex.pidou.module.browse_photo.view.BrowsePhotoActivity;
import com.melvabex.pidou.module.god_comment.GodCommentAdapter;
import com.melvabex.pidou.module.home.view.adapter.PhotoGridAdapter;
import com.melvabex.pidou.module.home.view.adapter.holder.BaseHomeViewHolder;
import com.melvabex.pidou.module.home.view.adapter.holder.PhotoViewHolder;
import com.melvabex.pidou.module.joke.holder.JokeBaseHolder;
import com.melvabex.pidou.module.joke.holder.JokeListVideoHolder;
import com.melvabex.pidou.module.joke.holder.JokeMultiPhotoHolder;
import com.melvabex.pidou.module.joke.holder.JokeSingleGifPhotoHolder;
import com.melvabex.pidou.module.joke.holder.JokeSingleLongPhotoHolder;
import com.melvabex.pidou.module.joke.holder.JokeSingleNormalPhotoHolder;
import com.melvabex.pidou.module.joke.holder.JokeVideoHolder;
import com.melvabex.pidou.utils.ArticleLikeManager;
import com.melvabex.pidou.utils.BizUtils;
import com.melvabex.pidou.utils.FrescoHelper;
import com.melvabex.pidou.utils.PhotoNavigator;
import com.melvabex.pidou.utils.ShareParamsFactory;
import com.melvabex.pidou.video.ListVideoPlayer;
import com.melvabex.pidou.weiget.GifProgressDrawable;
import com.melvabex.pidou.weiget.RetainingDataSourceSupplier;
import com.evvarel.decorationlibrary.GridDividerDecoration;
import com.evvarel.decorationlibrary.LinearDividerDecoration;

import com.mellaro.share.BaseShareListener;
import com.mellaro.share.content.ShareOptions;
import com.mellaro.share_login.SharePopup;
import com.mellaro.share_login.ShareHelper;

import common.base.adapter.BaseRecyclerAdapter;
import common.model.StringPair;
import common.ui.OnItemClickListener;
import common.utils.CollectionUtils;
import common.utils.DensityUtil;
import common.utils.JsonUtils;
import common.utils.Logger;
import common.utils.RecyclerViewUtils;
import common.utils.ScreenUtils;
import common.utils.StringUtils;
import common.utils.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

/**
 * description: 文章适配器
 */
public class JokeAdapter extends BaseRecyclerAdapter<DataAllBean, BaseHomeViewHolder> {

    /**
     * Type codes returned by BizUtils.classifyMediaBean and matched in onCreateItemHolder and
     * bindItemByType. TYPE_HEADER2 (0) has no case of its own, so a 0 gets the default text
     * holder. Both switches also list BizUtils.TYPE_MULTI_PIC and BizUtils.TYPE_VIDEO, so those
     * constants must differ from 1, 2 and 3, or the duplicate case labels would not compile.
     */
    public static final int TYPE_HEADER2 = 0;
    public static final int TYPE_SINGLE_PHOTO = 1;
    public static final int TYPE_GIF_PHOTO = 2;
    public static final int TYPE_LONG_PHOTO = 3;

    public static final String SHARED_ELEMENT_NAME = "SHARED_ELEMENT_NAME";

    public static final String LOG_TAG = "JokeAdapter";

    /**
     * Copied from the config in the constructor. Together with couponPosition and showListAdTag it
     * decides whether a home-mode row shows the red-packet button instead of share. A later change
     * to the config does not reach an adapter that already exists.
     */
    private final boolean showMasterApprentice;
    private int couponPosition;
    private boolean showListAdTag;
    /**
     * Starts from AdInfoManager's click-limit check for HOME_AD and can be replaced through
     * setHomeAdLimitReached. The new value only affects rows bound after the change.
     */
    private boolean homeAdLimitReached;

    /**
     * Only touched by release(), which checks for null, so release is a no-op when nothing is
     * held.
     */
    private OrientationUtils orientationUtils;

    /**
     * Mode changes which footer buttons bindCommonFields shows and which origin code goes to the
     * photo viewer. Rows already on screen keep their old buttons until they are rebound, so set
     * the mode before binding, or refresh the list after changing it.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 0,推荐 更多，
     * 1，专题 更多，
     * 2，收藏,
     * 3.草稿箱
     */
    private int mode = 0;
    /**
     * Cached pixel sizes, where 0 means not read yet. bindItem fills them before bindItemByType
     * runs, and sizeImageView computes every image width from them.
     */
    private int screenWidth;
    private int horizontalPadding;
    /**
     * Both are created on first use from the Activity context and then reused for every item. Each
     * share therefore replaces the content and listener on the same objects rather than creating
     * new ones.
     */
    private ShareHelper umengShareHelper;
    private SharePopup sharePopup;
    private OnJokeClickListener<DataAllBean> jokeClickListener;
    private OnShareListener<DataAllBean> shareListener;
    private OnCancelFavoriteListener cancelFavoriteListener;
    /**
     * Created on the first favorite toggle and shared by all items afterwards.
     */
    private ArticleLikeManager favoriteManager;
    private OnLastRefreshClickListener lastRefreshListener;

    /**
     * The banner click handler looks up the clicked banner position in this list; setBannerList
     * and loadBanner both write it.
     */
    private List<DataAllBean> bannerList;
    private Topic topic;

    private String source;


    /**
     * The list is raw, so its elements are not checked here; getDataItemType and bindItem treat
     * each one as a DataAllBean.
     */
    public JokeAdapter(List list) {
        super(list);
        Config config = ConfigManager.getInstance().getConfig();
        showMasterApprentice = config.isShowMasterApprentice();
        couponPosition = config.getCouponPosition();
        showListAdTag = config.getShowListAdTag();

        // The ad click limit is sampled once here; setHomeAdLimitReached can update it later.
        homeAdLimitReached = AdInfoManager.getInstance().isClickLimitReached("HOME_AD");

        // Default item click. The holder's concrete class picks which image view goes to
        // gotoBrowsePhoto, and position becomes the photo index. The single-photo binders call
        // this through dispatchItemClick with 0, so the viewer opens on the first photo. Holders
        // of any other class match no branch, and the click does nothing.
        setiCommonOnItemClickListener(new OnItemClickListener<BaseHomeViewHolder, DataAllBean>() {
            @Override
            public void onItemClick(BaseHomeViewHolder viewHolder, DataAllBean dataAllBean, int position) {

                if (viewHolder instanceof JokeSingleNormalPhotoHolder) {
                    gotoBrowsePhoto(position, dataAllBean, ((JokeSingleNormalPhotoHolder) viewHolder).ivImage);
                }else if (viewHolder instanceof JokeSingleLongPhotoHolder){
                    gotoBrowsePhoto(position, dataAllBean, ((JokeSingleLongPhotoHolder) viewHolder).ivImage);
                }else if (viewHolder instanceof JokeSingleGifPhotoHolder){
                    gotoBrowsePhoto(position, dataAllBean, ((JokeSingleGifPhotoHolder) viewHolder).ivImage);
                }else if (viewHolder instanceof JokeVideoHolder){
                    gotoBrowsePhoto(position, dataAllBean, ((JokeVideoHolder) viewHolder).thumb);
                }
            }
        });
    }


    @Override
    protected int getDataItemType(int position) {
        // The returned code must be one of the cases that onCreateItemHolder and bindItemByType
        // handle. Any other value produces the plain text holder with no media binding.
        DataAllBean bean = getItems().get(position);
        return BizUtils.classifyMediaBean(bean);
    }

    @Override
    public BaseHomeViewHolder onCreateItemHolder(ViewGroup parent, int dataItemType) {
        // Each layout is paired with the holder class that bindItemByType casts to, for the same
        // type code. The two switches must stay in step: mapping a code to a different holder here
        // would make the cast there throw ClassCastException.
        BaseHomeViewHolder holder = null;
        switch (dataItemType) {
            case TYPE_SINGLE_PHOTO:
                View singleNormalPhotoView = LayoutInflater.from(getContext()).inflate(R.layout.item2_joke_single_normal_photo, parent, false);
                holder = new JokeSingleNormalPhotoHolder(singleNormalPhotoView, false);
                break;

            case TYPE_GIF_PHOTO:
                View singleGifPhotoView = LayoutInflater.from(getContext()).inflate(R.layout.item2_joke_single_gif_photo, parent, false);
                holder = new JokeSingleGifPhotoHolder(singleGifPhotoView, false);
                break;

            case TYPE_LONG_PHOTO:
                View singleLongPhotoView = LayoutInflater.from(getContext()).inflate(R.layout.item2_joke_single_long_photo, parent, false);
                holder = new JokeSingleLongPhotoHolder(singleLongPhotoView, false);
                break;

            // 多图
            case BizUtils.TYPE_MULTI_PIC:
                View multiPhotoView = LayoutInflater.from(getContext()).inflate(R.layout.item2_joke_multi_photo, parent, false);
                holder = new JokeMultiPhotoHolder(multiPhotoView, false);
                break;

            // 视频
            case BizUtils.TYPE_VIDEO:
                View videoView = LayoutInflater.from(getContext()).inflate(R.layout.item2_listjoke_video, parent, false);
                holder = new JokeListVideoHolder(videoView, false);
                break;

            // Unmatched codes, TYPE_HEADER2 among them, use the text-only layout with
            // JokeBaseHolder; bindItemByType binds no media for them.
            default:
                View textRichView = LayoutInflater.from(getContext()).inflate(R.layout.item2_joke_text_photo, parent, false);
                holder = new JokeBaseHolder(textRichView, false);
                break;
        }
        return holder;
    }

    @Override
    public BaseHomeViewHolder inflateHeadHolder(ViewGroup parent) {
        // bindHeader casts the header holder to TopicHeaderHolder, so this is the header type the
        // adapter expects.
        View head = LayoutInflater.from(getContext()).inflate(R.layout.layout_topic_detail_header, parent, false);
        return new TopicHeaderHolder(head, true);
    }


    @Override
    public void bindItem(BaseHomeViewHolder holder, DataAllBean item, int position) {

        // bindCommonFields runs only for article rows; the header is filled through bindHeader.
        if (!(holder instanceof TopicHeaderHolder)) {
            bindCommonFields(holder, item, position);

            // Measured on the first article bind and then cached. This has to happen before
            // bindItemByType below, because sizeImageView derives every image size from these two
            // values.
            if (screenWidth == 0) {
                screenWidth = ScreenUtils.getScreenWidth(getContext());
            }
            if (horizontalPadding == 0) {
                horizontalPadding = getContext().getResources().getDimensionPixelOffset(R.dimen.home_paddingLeftRight);
            }
        }
        // bindItem always passes false, so rows bound here load thumbnails (cover URLs) rather
        // than originals.
        bindItemByType(holder, item, position, false);
    }

    private void bindItemByType(BaseHomeViewHolder holder, DataAllBean item, int position, boolean jumpedToOriginalImage) {
        // Reads the view type for the position rather than classifying the item again, so the cast
        // below uses the same code that chose the holder.
        int type = getItemViewType(position);

        switch (type) {
            case TYPE_SINGLE_PHOTO:
                bindSingleNormalPhoto((JokeSingleNormalPhotoHolder) holder, item, position,jumpedToOriginalImage);
                break;
            case TYPE_GIF_PHOTO:
                bindSingleGifPhoto((JokeSingleGifPhotoHolder) holder, item, position,jumpedToOriginalImage);
                break;
            case TYPE_LONG_PHOTO:
                bindSingleLongPhoto((JokeSingleLongPhotoHolder) holder, item, position,jumpedToOriginalImage);
                break;
            case BizUtils.TYPE_MULTI_PIC:
                bindMultiPhoto((JokeMultiPhotoHolder) holder, item, position,jumpedToOriginalImage);
                break;
            case BizUtils.TYPE_VIDEO:
                bindVideo((JokeListVideoHolder) holder, item, position, jumpedToOriginalImage);
                break;
        }
    }

    /**
     * The image spans the content width: screenWidth minus the padding on both sides. Long
     * pictures get a fixed 4:5 box; other pictures keep their own aspect ratio. Example:
     * screenWidth 1080 with padding 30 gives a width of 1020. A long picture is then 816 high, and
     * a 600x400 image is 400 * 1020 / 600 = 680 high.
     */
    private void sizeImageView(SimpleDraweeView ivImage, MediaDTO m) {
        ViewGroup.LayoutParams lp = ivImage.getLayoutParams();
        boolean isLongPic = m.isLongPic();
        if (isLongPic) {
            //长图显示尺寸计算(4：5)
            lp.width = screenWidth - horizontalPadding * 2;
            lp.height = lp.width * 4 / 5;
        }else {
            //显示尺寸计算
            lp.width = screenWidth - horizontalPadding * 2;
            // Height follows the media's h/w ratio. The float divisor keeps the fraction until the
            // final cast truncates it.
            lp.height = (int) (m.getH() * lp.width / (float) m.getW());
        }
        ivImage.setLayoutParams(lp);
    }

    private void bindSingleNormalPhoto(JokeSingleNormalPhotoHolder holder, DataAllBean item, int position,boolean jumpedToOriginalImage) {

        // Assumes the item has at least one media entry; with an empty list, get(0) throws.
        final MediaDTO m = item.getMediaDTOList().get(0);

        sizeImageView(holder.ivImage, m);
        loadPhoto(holder, holder.ivImage, item, m, m.getCoverUrl(), jumpedToOriginalImage,position);

        // The tap passes 0 as the position, which the constructor's listener forwards as the index
        // of the photo to open.
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchItemClick(holder, item, 0);
            }
        });
    }

    /**
     * Binds like a single normal photo, except that the image is made visible first.
     */
    private void bindSingleGifPhoto(JokeSingleGifPhotoHolder holder, DataAllBean item, int position, boolean jumpedToOriginalImage) {

        final MediaDTO m = item.getMediaDTOList().get(0);

        // A recycled holder may have left the image hidden, so visibility is restored before the
        // image is sized and loaded.
        if (holder.ivImage.getVisibility()!= View.VISIBLE){
            holder.ivImage.setVisibility(View.VISIBLE);
        }

        sizeImageView(holder.ivImage, m);
        loadPhoto(holder, holder.ivImage, item, m, m.getCoverUrl(), jumpedToOriginalImage,position);

        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchItemClick(holder, item, 0);
            }
        });
    }

    private void bindSingleLongPhoto(JokeSingleLongPhotoHolder holder, DataAllBean item, int position, boolean jumpedToOriginalImage) {

        // Same single-photo binding as the other single-photo types; only the tiled long-picture
        // tag below is extra.
        final MediaDTO m = item.getMediaDTOList().get(0);

        sizeImageView(holder.ivImage, m);

        loadPhoto(holder, holder.ivImage, item, m, m.getCoverUrl(), jumpedToOriginalImage,position);

        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchItemClick(holder, item, 0);
            }
        });

        //长图标识,使用TileMode平铺背景
        Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.watch_long_photo_4_single);
        // The tag bitmap is decoded from resources on every bind and tiled in both directions, so
        // the pattern repeats across the tag at any size.
        BitmapDrawable tileDrawable = new BitmapDrawable(getContext().getResources(), bmp);
        tileDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        holder.flLongPicTag.setBackground(tileDrawable);
    }

    /**
     * 绑定多图
     */
    private void bindMultiPhoto(JokeMultiPhotoHolder holder, final DataAllBean item, final int position, boolean jumpedToOriginalImage) {

        // Columns by photo count: 1 photo gives one column, 2 or 4 give two (4 becomes a 2x2
        // grid), and every other count gives three. So 3 photos fill one row, and 5 fill a row of
        // three plus a row of two.
        final int size = item.getMediaDTOList().size();
        int columnCount = 3;
        switch (size) {
            case 1:
                columnCount = 1;
                break;
            case 2:
                columnCount = 2;
                break;
            case 4:
                columnCount = 2;
                break;
            default:
                break;
        }
        // Vertical scrolling is disabled on the nested grid, so vertical drags on the photos are
        // left to the outer feed.
        GridLayoutManager glm = new GridLayoutManager(getContext(), columnCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.rvImage.setLayoutManager(glm);
        RecyclerViewUtils.setItemDecoration(holder.rvImage, new GridDividerDecoration(
                getContext().getResources().getDimensionPixelOffset(R.dimen.home_spacing),
                getContext().getResources().getDrawable(R.drawable.divider_list_home_multi_photo_8dp)));
        // A new PhotoGridAdapter is built on every bind from the item's media list, id and
        // category, and its span count is set to the column count chosen above.
        final PhotoGridAdapter photoAdapter = new PhotoGridAdapter(item.getMediaDTOList(), item.getId(), item.getCategoryCode());
        photoAdapter.setSpanCount(columnCount);
        holder.rvImage.setFocusableInTouchMode(false);
        holder.rvImage.setAdapter(photoAdapter);

        // Here position is the photo's index inside the grid. It shadows the row position and
        // becomes the index the viewer opens at. A load_status of 1 means the photo finished
        // loading; otherwise the tap asks the grid adapter to load that photo again instead of
        // opening the viewer.
        photoAdapter.setiCommonOnItemClickListener(new OnItemClickListener<PhotoViewHolder, MediaDTO>() {
            @Override
            public void onItemClick(PhotoViewHolder viewHolder, MediaDTO mediaDTO, int position) {
                if (mediaDTO.getLoad_status() == 1) {
                    //图片已加载成功，跳转到大图浏览页
                    gotoBrowsePhoto(position, item, viewHolder.ivImage);
                } else {
                    //未加载成功时重新加载该图
                    photoAdapter.loadPhoto(viewHolder, mediaDTO, position, true);
                }

            }
        });

    }

    /**
     * 跳转大图浏览页
     */
    @ActionClickPauseGif4Award
    private void gotoBrowsePhoto(int position, DataAllBean item, SimpleDraweeView ivImage) {
        // The join point describes this call: this adapter and its three arguments, against the
        // static part built in initAspectPoints. It is handed to AwardManager before the viewer
        // opens.
        JoinPoint joinPoint = Factory.makeJP(browsePhotoJoinPoint, this, this, new Object[]{position, item, ivImage});
        AwardManager.getInstance().onClickPhotoAction(joinPoint);

        // The origin code is derived from mode, so the viewer receives which kind of list the
        // photo was opened from.
        int originType = BizUtils.mapCodeToType(mode);
        Intent intent = new Intent(getContext(), BrowsePhotoActivity.class);
        // photoBean is only used to test for a single long photo; the JSON extra comes from a
        // separate buildBrowsePhotoWithCopiedList call.
        BrowseJokePhoto photoBean = BizUtils.buildBrowsePhotoWithCopiedList(item);
        List<MediaDTO> mediaDTOList = photoBean.getMediaDTOList();
        intent.putExtra("photo_position", position);
        intent.putExtra("browse_joke_photo_json", JsonUtils.toJson(BizUtils.buildBrowsePhotoWithCopiedList(item)));
        intent.putExtra("dataallbean_json", JsonUtils.toJson(item));

        // is_long_photo is true only when exactly one media entry exists and that entry is flagged
        // long. A null list or several photos give false.
        boolean isLongPhoto = mediaDTOList != null && mediaDTOList.size() == 1 && mediaDTOList.get(0).isLongPic();
        intent.putExtra("is_long_photo", isLongPhoto);
        intent.putExtra("enter_browse_media_origin", originType);
        // getContext() must be an Activity, because the cast below throws otherwise. The
        // transition is set right after startActivity so that it applies to this launch.
        getContext().startActivity(intent);
        //变形放大动画
        ((Activity) getContext()).overridePendingTransition(R.anim.open_enter_zoom_in, R.anim.open_exit_zoom_in);
    }

    /**
     * 绑定视频项
     */
    private void bindVideo(final JokeListVideoHolder holder, final DataAllBean item, final int position, boolean jumpedToOriginalImage) {
        // Items without video detail return before anything is set on the player.
        final ListVideoPlayer player = holder.listVideoPlayer;
        final MediaDTO m = item.getVideoDetail();
        if (m == null) {
            return;
        }
        player.setDataAllBean(item);
        player.setMediaDTO(m);

        player.showDuration();
        if (screenWidth == 0) {
            screenWidth = ScreenUtils.getScreenWidth(getContext());
        }

        // Videos span the full screen width, whereas photos subtract the side padding. A clip
        // counts as portrait only when width < height, so a square clip gets the landscape height
        // from BizUtils.getAdaptiveHeight.
        player.getLayoutParams().width = screenWidth;
        final boolean isPortrait = m.getWidth() < m.getHeight();
        player.getLayoutParams().height = BizUtils.getAdaptiveHeight(getContext(), isPortrait);
        player.loadThumbImage();
        player.loadBlurCover();

        player.setDismissControlTime(1500);

        // The player is only set up when a URL exists; the play tag below is set either way,
        // possibly to null.
        if (m.getQiNiuUrl() != null) {
            player.setUpLazy(m.getQiNiuUrl(), true, null, null, null);
        }

        //全屏时不隐藏ActionBar和状态栏
        player.setFullHideActionBar(false);
        player.setFullHideStatusBar(false);

        // Tag and position are reset on every bind, so after recycling they describe the row now
        // shown.
        player.setPlayTag(m.getQiNiuUrl());
        player.setPlayPosition(position);
        player.setThumbPlay(true);
        player.setReleaseWhenLossAudio(false);
        player.setShowFullAnimation(false);
        player.setIsTouchWiget(false);
        player.setAutoFullWithSize(true);

        //全屏按钮
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.startWindowFullscreen(getContext(), true, true);
            }
        });

        // One ShareHelper, built from the Activity, is shared by every video row.
        if (umengShareHelper == null) {
            umengShareHelper = new ShareHelper((Activity) getContext());
        }
        player.setUmengShare(umengShareHelper);
        //设置友盟分享监听器
        player.setExternalUmShareListener(new ShareHelper.ModelShareListener<DataAllBean>(item, position) {
            @Override
            public void onStart(SHARE_MEDIA shareMedia, DataAllBean item) {
                if (shareListener != null) {
                    shareListener.onShared(item);
                }
            }

            @Override
            public void onResult(SHARE_MEDIA shareMedia, DataAllBean item, int lastPosition) {

            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia, DataAllBean item) {
                ToastUtils.show(getContext(), "分享已取消");
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, Throwable throwable, DataAllBean item) {

            }
        });
    }


    private void bindTopicHeader(TopicHeaderHolder holder) {
        // The header needs setTopic first, because fillTopicHeader reads topic without a null
        // check. A null or empty bannerList hides the banner.
        fillTopicHeader(holder);
        List<DataAllBean> banners = bannerList;
        loadBanner(holder, banners);
    }

    private void fillTopicHeader(TopicHeaderHolder holder) {
        FrescoHelper.displayBlurImage(holder.blurThumb, topic.getCoverUrl(), 10, 40);

        // Banner height is one third of the content width: a 1080 screen with 30 px padding gives
        // 1020 wide and 340 high. The same padding is reused as the left, right and bottom
        // margins.
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int itemWidth = (screenWidth - 2 * getContext().getResources().getDimensionPixelOffset(R.dimen.home_paddingLeftRight));
        int itemHeight = (int) (itemWidth * 0.33333334f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
        int offset = getContext().getResources().getDimensionPixelOffset(R.dimen.home_paddingLeftRight);

        lp.leftMargin = offset;
        lp.rightMargin = offset;
        lp.bottomMargin = offset;

        holder.bannerView.setLayoutParams(lp);

        // Clicks are resolved against the bannerList field, so it must hold the list the banner
        // was started with. The isEmpty guard ignores clicks while that list is null or empty.
        holder.bannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (!CollectionUtils.isEmpty(bannerList)) {
                    DataAllBean item = bannerList.get(position);
                    notifyJokeClicked(item, position);
                }
            }
        });
        holder.titleText.setText(topic.getTitle());
        holder.descriptionText.setText(topic.getDescription());

        // The logo crops to fill, anchored at the top centre (focus 0.5, 0) so the top of a tall
        // cover stays visible. It shows a reload image on failure or retry and has 3 dp rounded
        // corners.
        GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(getContext().getResources());
        builder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        builder.setActualImageFocusPoint(new PointF(0.5F, 0.0f));
        builder.setFailureImage(R.drawable.error_reloading);
        builder.setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        builder.setRetryImage(R.drawable.error_reloading);
        builder.setRetryImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        builder.setPlaceholderImage(getContext().getResources().getDrawable(R.drawable.place_holder));
        builder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);

        RoundingParams roundingParams = new RoundingParams();
        float radius = 3;
        float radiusPx = DensityUtil.dp2px(getContext(), radius);
        roundingParams.setCornersRadii(radiusPx, radiusPx, radiusPx, radiusPx);
        builder.setRoundingParams(roundingParams);

        GenericDraweeHierarchy draweeHierarchy = builder.build();
        holder.logoImage.setHierarchy(draweeHierarchy);

        // The logo and the blurred background both come from the topic's cover URL; parseUriOrNull
        // gives null for a missing or unparsable URL instead of throwing.
        final AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(UriUtil.parseUriOrNull(topic.getCoverUrl())).build();
        holder.logoImage.setController(controller);

    }

    /**
     * With a non-empty list, each banner page gets a 6 dp rounded drawee that does not auto-play
     * animations, and each page is one third of the content width high. A null or empty list hides
     * the banner instead.
     */
    private void loadBanner(final TopicHeaderHolder holder, List<DataAllBean> images) {
        if (!CollectionUtils.isEmpty(images)) {
            bannerList = images;
            // The banner hands each element of the list passed to setImages in as path, so images
            // must contain DataAllBean objects for the cast below to work.
            holder.bannerView.setImageLoader(new ImageLoaderInterface<SimpleDraweeView>() {
                @Override
                public void displayImage(Context context, Object path, SimpleDraweeView imageView) {
                    RoundingParams params = new RoundingParams();
                    float radius = DensityUtil.dp2px(getContext(), 6);
                    params.setCornersRadii(radius, radius, radius, radius);
                    GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(getContext().getResources());
                    builder.setRoundingParams(params);
                    GenericDraweeHierarchy draweeHierarchy = builder.build();
                    imageView.setHierarchy(draweeHierarchy);

                    RetainingDataSourceSupplier<CloseableReference<CloseableImage>> supplier = new RetainingDataSourceSupplier<>();
                    Supplier<DataSource<CloseableReference<CloseableImage>>> dataSourceSupplier = Fresco.getImagePipeline()
                            .getDataSourceSupplier(ImageRequest.fromUri(UriUtil.parseUriOrNull(((DataAllBean) path).getCoverUrl())),
                                    null, ImageRequest.RequestLevel.FULL_FETCH);
                    supplier.setSupplier(dataSourceSupplier);

                    PipelineDraweeControllerBuilder draweeControllerBuilder = Fresco.newDraweeControllerBuilder();
                    draweeControllerBuilder.setDataSourceSupplier(supplier);
                    draweeControllerBuilder.setAutoPlayAnimations(false);

                    AbstractDraweeController controller = draweeControllerBuilder.build();
                    imageView.setController(controller);
                }

                @Override
                public SimpleDraweeView createImageView(Context context) {
                    SimpleDraweeView iv = new SimpleDraweeView(context);
                    int screenWidth = ScreenUtils.getScreenWidth(getContext());
                    int totalWidth = (screenWidth - 2 * getContext().getResources().getDimensionPixelOffset(R.dimen.home_paddingLeftRight));
                    int itemHeight = (int) (totalWidth * 0.33333334f);
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
                    iv.setLayoutParams(lp);
                    return iv;
                }
            });
            // Images and loader are set before start(), because start() builds its pages from
            // them.
            holder.bannerView.setImages(images);
            holder.bannerView.start();
            holder.bannerView.setVisibility(View.VISIBLE);
        } else {
            holder.bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Views of the topic header. The constructor ignores its isHeadHolder argument and always
     * passes true to BaseHomeViewHolder.
     */
    public class TopicHeaderHolder extends BaseHomeViewHolder {

        public TextView titleText;
        public TextView descriptionText;
        public SimpleDraweeView logoImage;
        public SimpleDraweeView blurThumb;
        public Banner bannerView;

        public TextView hotTopicText;

        public TopicHeaderHolder(View itemView, boolean isHeadHolder) {
            super(itemView, true);

            titleText = (TextView) itemView.findViewById(R.id.tv_toptic_title);
            descriptionText = (TextView) itemView.findViewById(R.id.tv_topicDescription);
            logoImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_topicLogo);
            blurThumb = (SimpleDraweeView) itemView.findViewById(R.id.thumb_blur);
            bannerView = (Banner) itemView.findViewById(R.id.banner);
            hotTopicText = (TextView) itemView.findViewById(R.id.tv_hot_topic);
        }
    }

    @Override
    public void bindHeader(BaseHomeViewHolder holder) {
        // The cast assumes the holder came from inflateHeadHolder.
        bindTopicHeader((TopicHeaderHolder) holder);
    }

    /**
     * 绑定通用字段
     */
    private void bindCommonFields(final BaseHomeViewHolder holder, final DataAllBean item, final int position) {

        // God comments are rebound on every bind, because a recycled holder's nested list must
        // show this item's comments.
        bindGodComments(item, holder, position);

        // A tap on the rest of the row opens the item with isClickComment false; the comment and
        // god-comment areas pass true instead.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jokeClickListener != null) {
                    jokeClickListener.onItemClick(item, position, false);
                }
            }
        });

        //重新设置最后加载的Item的显示
        holder.flLastItem.setVisibility(View.GONE);

        UserInfo userInfo = item.getUserInfo();
        // A row with no author still renders, with a placeholder name and the default avatar, and
        // the item id is sent to ErrorReporter.
        if (userInfo != null) {
            BizUtils.setTextOrEmpty(holder.nickName, userInfo.getNickName());
            BizUtils.loadAvatar(holder.headPic, userInfo.getHeadPic());
        } else {
            holder.nickName.setText("未知用户");
            BizUtils.loadAvatar(holder.headPic, null);
            ErrorReporter.reportErrorWithExtra(getContext(), "文章作者为null", "authorDTO为null", item.getId());
        }

        //beta版长按头像复制文章ID
        if (BuildConfig.APPLICATION_ID.equals("com.melvabex.pidou.beta")) {
            holder.headPic.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The long-press returns false, so the event is not consumed. A null clipboard
                    // service skips the copy and its toast.
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", item.getId());
                    if (cmb != null) {
                        cmb.setPrimaryClip(clip);
                        ToastUtils.show(getContext(), "已复制文章id");
                    }
                    return false;
                }
            });
        }

        //根据文章内容赋值
        String categoryCode = item.getCategoryCode();
        if ("BEAUTY".equals(categoryCode)) {
            //BEAUTY不显示标题和内容
            holder.titleText.setVisibility(View.GONE);
            holder.textContent.setVisibility(View.GONE);
        } else if ("ODDNEWS".equals(categoryCode)) {
            //ODDS冷知识专区
            holder.titleText.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(item.getContent())) {
                holder.textContent.setVisibility(View.VISIBLE);
                holder.textContent.setText(item.getContent());
                holder.textContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyJokeClicked(item, position);
                    }
                });
            }
        } else {
            //默认，优先显示标题，其次显示内容
            if (!StringUtils.isEmpty(item.getTitle())) {
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(item.getTitle());
                holder.titleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyJokeClicked(item, position);
                    }
                });
                holder.textContent.setVisibility(View.GONE);
            } else if (!StringUtils.isEmpty(item.getContent())) {
                //无标题，有内容的情况
                holder.titleText.setVisibility(View.GONE);
                holder.textContent.setVisibility(View.VISIBLE);
                holder.textContent.setText(item.getContent());
                holder.textContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyJokeClicked(item, position);
                    }
                });
            }else {
                //无标题，无内容的情况
                holder.titleText.setVisibility(View.GONE);
                holder.textContent.setVisibility(View.GONE);
            }

        }


        holder.tvComment.setText(String.valueOf(item.getCmt()));

        // A zero share count is replaced with a random value from BizUtils and written back into
        // the item. Later binds of the same item then show the same number instead of drawing a
        // new one.
        if (item.getShareCount() == 0) {
            item.setShareCount(BizUtils.randomInt50To100Alt());
        }

        holder.tvShare.setText(String.valueOf(item.getShareCount()));
        holder.llDiggBury.bindData(item);

        // The comment area opens the item with isClickComment true. Share opens the popup with
        // favorite actions, since isFromCommentView is false.
        holder.llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jokeClickListener != null) {
                    jokeClickListener.onItemClick(item, position, true);
                }
            }
        });
        holder.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareArticle(item, holder, position, false);
            }
        });

        //根据页面模式设置底栏按钮
        switch (mode) {
            //首页
            case 0:
                // Visibility is only written when it differs from the wanted state.
                if (holder.remove.getVisibility() != View.VISIBLE) {
                    holder.remove.setVisibility(View.VISIBLE);
                }
                holder.remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes locally, using the position captured when the row was bound.
                        // notifyItemRangeChanged rebinds every later row so their listeners
                        // capture their new positions; without it, they would remove by their old
                        // index. Any exception is caught and printed, including one from a null
                        // jokeClickListener.
                        try {
                            // 前端删除
                            getItems().remove(position);
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, getItems().size() - position);
                            jokeClickListener.onItemRemoved(item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Red packet replaces share only when all of these hold: both config flags are on,
                // this item's packet was not tapped, the home-ad limit is not reached, and the
                // 1-based position is a multiple of couponPosition. Example: with couponPosition
                // 5, positions 4, 9 and 14 qualify (the 5th, 10th and 15th rows).
                if (showMasterApprentice && showListAdTag && item.isClickedRedPacket() == false && !homeAdLimitReached && (position + 1) % couponPosition == 0) {
                    // 按配置每隔若干条文章用红包入口替换分享按钮
                    holder.llShare.setVisibility(View.GONE);
                    holder.ivRedPacket.setVisibility(View.VISIBLE);
                    holder.ivRedPacket.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Marking the item makes later binds of this row show share again; the
                            // views are also swapped right away.
                            item.setClickedRedPacket(true);
                            holder.llShare.setVisibility(View.VISIBLE);
                            holder.ivRedPacket.setVisibility(View.GONE);
                            //去红包页
                            jokeClickListener.onRedPacketClick();
                        }
                    });
                } else {
                    // Rows not chosen restore share and hide the packet, because a recycled holder
                    // may still be in the red-packet state.
                    holder.llShare.setVisibility(View.VISIBLE);
                    holder.ivRedPacket.setVisibility(View.GONE);
                }
                break;
            //专题
            case 1:
                // Topic mode hides the remove button.
                if (holder.remove.getVisibility() != View.GONE) {
                    holder.remove.setVisibility(View.GONE);
                }
                break;
            //收藏
            case 2:
                if (holder.remove.getVisibility() != View.GONE) {
                    holder.remove.setVisibility(View.GONE);
                }
                if (holder.tvToggleFavorite.getVisibility() != View.VISIBLE) {
                    holder.tvToggleFavorite.setVisibility(View.VISIBLE);
                }
                // The toggle's selected state mirrors isLiked at bind time.
                BizUtils.setSelectedState(holder.tvToggleFavorite, item.isLiked());

                //切换收藏/取消收藏
                holder.tvToggleFavorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only onSuccess updates the button here. toggleFavorite calls onSuccess
                        // after a like and onDone after an unlike, so an unlike does not change
                        // the button through this callback.
                        SharePopup.CollectCallback callback = new SharePopup.CollectCallback() {
                            @Override
                            public void onSuccess() {
                                BizUtils.selectAndClear(holder.tvToggleFavorite);
                            }

                            @Override
                            public void onFailure() {

                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onAuthFailure() {

                            }

                            @Override
                            public void onDone() {

                            }

                        };
                        toggleFavorite(item, callback, holder.tvToggleFavorite, position);
                    }
                });
                break;
            //草稿箱
            case 3:
                if (holder.remove.getVisibility() != View.GONE) {
                    holder.remove.setVisibility(View.GONE);
                }
                break;
        }

    }

    /**
     * Called from the popup's onResult while its listener reports the share as started.
     */
    @ActionSharePlatform4Award
    public void onShareSuccess4Log(SHARE_MEDIA shareMedia, DataAllBean item, BaseHomeViewHolder holder) {
        // The join point carries the platform, item and holder to AwardManager before the toast
        // and counter updates.
        JoinPoint joinPoint = Factory.makeJP(shareSuccessJoinPoint, this, this, new Object[]{shareMedia, item, holder});
        AwardManager.getInstance().onSharePlatformAction(joinPoint);
        try {
            ToastUtils.show(getContext(), "分享成功");
            if (jokeClickListener != null) {
                jokeClickListener.onItemShared(item);
            }
            // Both share fields are incremented. The visible counter is refreshed from shareCount
            // on the holder captured when the popup was opened.
            item.setShare(item.getShare() + 1);
            item.setShareCount(item.getShareCount() + 1);
            holder.tvShare.setText(String.valueOf(item.getShareCount()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * addRedPacket is fixed to false, so buildBeanShare always receives false from here.
     */
    private void shareArticle(final DataAllBean item, final BaseHomeViewHolder holder, final int position, boolean isFromCommentView) {

        boolean addRedPacket = false;

        // The popup is created once and reused; each call below replaces its content, listener and
        // collect action for this item.
        if (sharePopup == null) {
            sharePopup = new SharePopup((Activity) getContext());
        }
        ShareOptions options = ShareParamsFactory.buildBeanShare(item, addRedPacket);

        sharePopup.setShareContent(options);
        // shareListener only hears the start. Success goes through onResult, errors are reported
        // with the item id, and onShareResult clears the popup's started flag.
        sharePopup.setShareListener(new BaseShareListener(item, position) {
            @Override
            public void onShareStart(SHARE_MEDIA shareMedia, Object... objects) {
                if (shareListener != null) {
                    shareListener.onShared(item);
                }
            }

            @Override
            public void onResult(SHARE_MEDIA shareMedia) {
                // The platform's result reports the share, unless the return to the feed
                // (JokeListFragment.onResume, which clears the started flag) reported it first.
                if (isStarted()) {
                    onShareSuccess4Log(shareMedia, item, holder);
                }
                super.onResult(shareMedia);
            }

            @Override
            public void onShareResult(SHARE_MEDIA shareMedia, Object... objects) {
                // Clears the shared popup's started flag once the platform reports a result.
                if (sharePopup != null) {
                    sharePopup.setShareStarted(false);
                }
            }

            @Override
            public void onShareError(SHARE_MEDIA shareMedia, Throwable throwable, Object... objects) {
                // A failure while building or sending the report is caught, so the failure toast
                // still shows.
                try {
                    ErrorInfo errorInfo = new ErrorInfo(getContext(), "分享失败", throwable);
                    errorInfo.setExtraInfo(item != null ? item.getId() : "");
                    ErrorReporter.reportPrepared(getContext(), errorInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtils.show(getContext(), "分享失败");
            }
        });
        // A share from a comment gets no collect action, and the last argument hides the favorite
        // entry. Otherwise the popup's favorite entry toggles this row's tvToggleFavorite.
        if (isFromCommentView) {
            sharePopup.setCollectAction(null);
        } else {
            sharePopup.setCollectAction(new SharePopup.CollectAction<DataAllBean>(item) {
                @Override
                public void execute(DataAllBean item, SharePopup.CollectCallback callback) {
                    toggleFavorite(item, callback, holder.tvToggleFavorite, position);
                }

                @Override
                public boolean isCollected() {
                    return item.isLiked();
                }
            });
        }
        sharePopup.showPopupWithFavorite(holder.llShare, Gravity.CENTER, 0, 0, !isFromCommentView);
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setOnClickLastRefreshListener(OnLastRefreshClickListener lastRefreshListener) {
        this.lastRefreshListener = lastRefreshListener;
    }

    public void setOnClickJokeListener(OnJokeClickListener<DataAllBean> jokeClickListener) {
        this.jokeClickListener = jokeClickListener;
    }

    /**
     * Null-safe way to open an item without jumping to its comments.
     */
    private void notifyJokeClicked(DataAllBean item, int position) {
        if (jokeClickListener != null) {
            jokeClickListener.onItemClick(item, position, false);
        }
    }

    /**
     * 绑定神评论列表
     */
    private void bindGodComments(final DataAllBean item, final BaseHomeViewHolder holder, final int position) {
        // A new adapter and layout manager are created on every bind. The container is hidden when
        // the item has no god comments or a null list.
        GodCommentAdapter godCommentAdapter = new GodCommentAdapter(item.getGodComment());
        holder.ry_godComment.setLayoutManager(new LinearLayoutManager(getContext()));
        holder.ry_godComment.setAdapter(godCommentAdapter);
        RecyclerViewUtils.setItemDecoration(holder.ry_godComment, new LinearDividerDecoration(
                DensityUtil.dp2px(getContext(), 20),
                getContext().getResources().getDrawable(R.drawable.shape_god_comment)));
        holder.flGodComment.setVisibility(CollectionUtils.isEmpty(item.getGodComment()) ? View.GONE : View.VISIBLE);

        // Every ACTION_UP on the comment list opens the item with comments. Returning false leaves
        // the event to the list and its children, so their own clicks still fire.
        holder.ry_godComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (jokeClickListener != null) {
                        jokeClickListener.onItemClick(item, position, true);
                    }
                }
                return false;
            }
        });
        godCommentAdapter.setOnClickGodCommentListener(new GodCommentAdapter.OnGodCommentClickListener() {
            @Override
            public void onItemClick(CommentsBean commentsBean) {
                if (jokeClickListener != null) {
                    jokeClickListener.onItemClick(item, position, true);
                }
            }

            @Override
            public void onDiggClick(CommentsBean commentsBean) {
                if (jokeClickListener != null) {
                    jokeClickListener.onCommentDigg(commentsBean);
                }
            }

            @Override
            public void onShareClick() {
                shareArticle(item, holder, position, true);
            }

            @Override
            @ActionClickPauseGif4Award
            public void onPhotoClick(CommentsBean commentsBean, int index, SimpleDraweeView photo) {
                // The join point uses the static part that this listener builds in its instance
                // initializer below, so each listener instance creates its own.
                JoinPoint joinPoint = Factory.makeJP(commentPhotoJoinPoint, this, this, new Object[]{commentsBean, index, photo});
                AwardManager.getInstance().onClickPhotoAction(joinPoint);
                BrowseJokePhoto browseJokePhoto = BizUtils.buildBrowsePhotoFromList(item.getId(), commentsBean.getMediaDTOList());
                // 根据页面模式确定大图浏览来源
                int originType = mode == 0 ? 1 : 0;
                PhotoNavigator.openBrowsePhotoWithOrigin((Activity) getContext(), item, browseJokePhoto, index, originType, photo);
            }

            private JoinPoint.StaticPart commentPhotoJoinPoint = null;
            {
                Factory factory = new Factory("JokeAdapter.java", getClass());
                commentPhotoJoinPoint = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClickCommentPhoto", "com.melvabex.pidou.module.joke.adapter.JokeAdapter$24",
                                "com.melvabex.pidou.bean.CommentsBean:int:com.facebook.drawee.view.SimpleDraweeView", "commentsBean:photoPosition:ivImage", "", "void"), 1069);
            }
        });
    }

    public void setOnShareListener(OnShareListener<DataAllBean> shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Returns false until the first share creates the popup.
     */
    public boolean isShareStarted() {
        if (sharePopup != null && sharePopup.isShareStarted()) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing until a popup exists.
     */
    public void setShareStarted(boolean started) {
        if (sharePopup != null) {
            sharePopup.setShareStarted(started);
        }
    }

    /**
     * Returns null until shareArticle has run once.
     */
    public SharePopup getSharePopup() {
        return sharePopup;
    }

    /**
     * Told when a share starts, both from the article popup and from the video player.
     */
    public interface OnShareListener<Model extends DataAllBean> {
        public void onShared(Model item);
    }

    /**
     * These fields are declared before the static block. Java runs static initializers in textual
     * order, so moving the block above these lines would let the = null initializers overwrite
     * what initAspectPoints sets.
     */
    private static JoinPoint.StaticPart browsePhotoJoinPoint = null;
    private static JoinPoint.StaticPart shareSuccessJoinPoint = null;

    static {
        initAspectPoints();
    }

    /**
     * Runs once at class load and builds the static parts that gotoBrowsePhoto and
     * onShareSuccess4Log pass to Factory.makeJP.
     */
    private static void initAspectPoints() {
        Factory factory = new Factory("JokeAdapter.java", JokeAdapter.class);
        browsePhotoJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "gotoBrowsePhotoTestActivity", "com.melvabex.pidou.module.joke.adapter.JokeAdapter",
                        "int:com.melvabex.pidou.bean.DataAllBean:com.facebook.drawee.view.SimpleDraweeView",
                        "photoPosition:model:ivImage", "", "void"), 459);
        shareSuccessJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onShareSuccess4Log", "com.melvabex.pidou.module.joke.adapter.JokeAdapter",
                        "com.umeng.socialize.bean.SHARE_MEDIA:com.melvabex.pidou.bean.DataAllBean:com.melvabex.pidou.module.home.view.adapter.holder.BaseHomeViewHolder",
                        "share_media:model:holder", "", "void"), 921);
    }

    /**
     * 加载照片
     */
    private void loadPhoto(final BaseHomeViewHolder holder,
                           final SimpleDraweeView ivImage,
                           final DataAllBean item,
                           final MediaDTO photo,
                           String thumbnailUrl,
                           boolean jumpedToOriginalImage,
                           int position) {

        // The progress bar is 3 dp high, and its bounds' bottom edge is set to the same value.
        GifProgressDrawable progressDrawable = new GifProgressDrawable();
        progressDrawable.setBackgroundColor(getContext().getResources().getColor(R.color.white_dc_translucence));
        progressDrawable.setProgressColor(getContext().getResources().getColor(R.color.main_pink_translucence));
        int radius = DensityUtil.dp2px(getContext(), 3.0f);
        progressDrawable.setBarHeight(radius);
        progressDrawable.getBounds().bottom = radius;

        GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(getContext().getResources());
        // Images crop to fill, anchored at the top centre. Failures and retries show
        // error_reloading centred. A fade of 0 makes the image swap without animating.
        builder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        builder.setActualImageFocusPoint(new PointF(0.5F, 0.0f));
        builder.setFailureImage(R.drawable.error_reloading);
        builder.setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        builder.setRetryImage(R.drawable.error_reloading);
        builder.setRetryImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        builder.setFadeDuration(0);
        // When the original is requested, the disk-cache file stored under the cover URL key is
        // drawn as the placeholder, so the already-fetched thumbnail stays visible while the
        // original downloads. If no such file exists, the generic placeholder is used.
        if (jumpedToOriginalImage) {
            // 查询下载的原图
            Boolean originalDownloaded = false;
            FileBinaryResource fileBinaryResource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(photo.getCoverUrl()));
            if (fileBinaryResource != null && fileBinaryResource.getFile() != null && fileBinaryResource.getFile().exists()) {
                Drawable drawable = Drawable.createFromPath(fileBinaryResource.getFile().toString());
                builder.setPlaceholderImage(drawable);

                builder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
                originalDownloaded = true;
            }
            if (!originalDownloaded) {
                builder.setPlaceholderImage(getContext().getResources().getDrawable(R.drawable.place_holder));
                builder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
            }
        } else {
            builder.setPlaceholderImage(getContext().getResources().getDrawable(R.drawable.place_holder));
            builder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        }
        builder.setProgressBarImage(progressDrawable);
        builder.setOverlay(getContext().getResources().getDrawable(R.drawable.joke_photo_frame));
        final GenericDraweeHierarchy draweeHierarchy = builder.build();

        ivImage.setHierarchy(draweeHierarchy);

        // Load status drives the multi-photo tap handler, where 1 opens the viewer and any other
        // value triggers a retry.
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String id, Object callerContext) {
                super.onSubmit(id, callerContext);
            }

            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }
                // Status traced by case. A non-GIF becomes 1 in any holder. A GIF in
                // JokeSingleGifPhotoHolder becomes 1 only when the original was requested, so a
                // GIF whose cover alone loaded keeps its previous status. A GIF in any other
                // holder becomes 1 through the else branch.
                if (!photo.isGif()) {
                    photo.setLoad_status(1);
                }
                if (holder instanceof JokeSingleGifPhotoHolder) {
                    if (jumpedToOriginalImage) {
                        photo.setLoad_status(1);
                    }
                } else {
                    photo.setLoad_status(1);
                }
                try {
                    // Once the original GIF is showing, the play badge is hidden.
                    if (jumpedToOriginalImage && holder instanceof JokeSingleGifPhotoHolder) {
                        ((JokeSingleGifPhotoHolder) holder).iv_playGif.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorReporter.reportExceptionWithExtraAndExtraDetail(getContext(), "加载文章图片失败", e, item.getId(), jumpedToOriginalImage ? photo.getOriginalUrl() : thumbnailUrl);
                }
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // On failure the status is reset to 0 and the tap is re-added, so the viewer can
                // still be reached. The report carries whichever URL was requested.
                Logger.e("Error loading %s", throwable.toString());
                photo.setLoad_status(0);
                //继续添加图片点击，避免加载失败后无法访问大图
                ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchItemClick(holder, item, 0);
                    }
                });

                ErrorReporter.reportExceptionWithExtraAndExtraDetail(getContext(), "加载文章图片失败", throwable, item.getId(), jumpedToOriginalImage ? photo.getOriginalUrl() : thumbnailUrl);
            }
        };

        // GIFs load through a retaining full-fetch supplier with autoplay on; other images reuse
        // the view's current controller through setOldController. Both load the original URL when
        // jumpedToOriginalImage is set, and the thumbnail URL otherwise.
        if (photo.isGif()) {
            RetainingDataSourceSupplier<CloseableReference<CloseableImage>> supplier = new RetainingDataSourceSupplier<>();
            Supplier<DataSource<CloseableReference<CloseableImage>>> dataSourceSupplier = Fresco.getImagePipeline()
                    .getDataSourceSupplier(ImageRequest.fromUri(UriUtil.parseUriOrNull(jumpedToOriginalImage ? photo.getOriginalUrl() : thumbnailUrl)),
                            null, ImageRequest.RequestLevel.FULL_FETCH);
            supplier.setSupplier(dataSourceSupplier);

            PipelineDraweeControllerBuilder gifPipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();

            gifPipelineDraweeControllerBuilder.setControllerListener(controllerListener);
            gifPipelineDraweeControllerBuilder.setDataSourceSupplier(supplier);
            gifPipelineDraweeControllerBuilder.setAutoPlayAnimations(true);
            AbstractDraweeController gifDraweeController = gifPipelineDraweeControllerBuilder.build();
            ivImage.setController(gifDraweeController);

        } else {
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setOldController(ivImage.getController())
                    .setUri(UriUtil.parseUriOrNull(jumpedToOriginalImage ? photo.getOriginalUrl() : thumbnailUrl))
                    .build();
            ivImage.setController(controller);
        }

    }


    private void trackPosition(int position, DataAllBean item) {
        int originType = BizUtils.mapCodeToType(mode);
    }

    public void release() {
        // Disables and releases the orientation helper if one is held, then clears it so that
        // further calls do nothing.
        if (orientationUtils != null) {
            orientationUtils.setEnable(false);
            orientationUtils.releaseListener();
            orientationUtils = null;
        }
    }


    /**
     * Receives the row position after a successful unlike.
     */
    public void setOnCancelFavoriteListener(OnCancelFavoriteListener cancelFavoriteListener) {
        this.cancelFavoriteListener = cancelFavoriteListener;
    }

    /**
     * 收藏/取消收藏
     */
    private void toggleFavorite(final DataAllBean item, final SharePopup.CollectCallback callback, final TextView view, final int position) {
        // Without a login the callback gets onCancel and no request is sent.
        if (BizUtils.checkLoginOrRedirect((Activity) getContext())) {
            if (favoriteManager == null) {
                favoriteManager = new ArticleLikeManager();
            }
            // The direction comes from isLiked. A like sets liked, clears the view through
            // selectAndClear and calls onSuccess. An unlike clears liked, calls onDone and
            // notifies cancelFavoriteListener with the position. Either error shows the detail
            // text from StringPair.getSecond and calls onFailure.
            if (!item.isLiked()) {
                // 喜欢、收藏
                favoriteManager.like(item.getId(), new ArticleLikeManager.LikeCallback() {
                    @Override
                    public void onSuccess() {

                        ToastUtils.show(getContext(), "添加收藏成功");
                        item.setLiked(true);
                        BizUtils.selectAndClear(view);
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(StringPair error) {
                        ToastUtils.showWithDetail(getContext(), "添加收藏失败", error.getSecond());
                        callback.onFailure();

                    }
                });
            } else {
                // 取消收藏
                favoriteManager.unlike(item.getId(), new ArticleLikeManager.UnlikeCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.show(getContext(), "取消收藏成功");
                        item.setLiked(false);
                        callback.onDone();
                        if (cancelFavoriteListener != null) {
                            cancelFavoriteListener.onFavoriteCancelled(position);
                        }
                    }

                    @Override
                    public void onError(StringPair error) {
                        ToastUtils.showWithDetail(getContext(), "取消收藏失败", error.getSecond());
                        callback.onFailure();
                    }
                });
            }
        } else {
            ToastUtils.show(getContext(), "请先登录");
            callback.onCancel();
        }

    }


    public interface OnCancelFavoriteListener {
        public void onFavoriteCancelled(int position);
    }

    public interface OnLastRefreshClickListener {
        void onLastRefresh();
    }

    /**
     * isClickComment is true for taps from the comment area or the god comments, and false for
     * taps on the row, title or text.
     */
    public interface OnJokeClickListener<Model> {
        void onRedPacketClick();

        void onCommentDigg(CommentsBean commentsBean);

        void onItemRemoved(Model item);

        void onItemClick(Model item, int position, boolean isClickComment);

        void onItemShared(Model item);
    }

    /**
     * Must be set before the header is bound, because fillTopicHeader dereferences it.
     */
    public void setTopic(Topic topic) {
        this.topic = topic;
    }


    /**
     * Read when the header is bound and on every banner click. After a change, clicks use the new
     * list, but the pages already shown stay until the header is rebound.
     */
    public void setBannerList(List<DataAllBean> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * Only affects rows bound after the call.
     */
    public void setHomeAdLimitReached(boolean homeAdLimitReached) {
        this.homeAdLimitReached = homeAdLimitReached;
    }
}
