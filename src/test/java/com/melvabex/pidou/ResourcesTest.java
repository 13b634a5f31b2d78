/*
 * Smoke-tests the app's screens and resources under Robolectric against the replacement server.
 * The first test starts every activity the manifest declares, each with the intent its callers
 * would build: some are recorded from PhotoNavigator and some are filled in by hand. Each activity
 * must finish or show content. The second test inflates every layout file, attaches the fragments
 * no screen starts, creates each list adapter's holders, instantiates every pager page and shows
 * each dialog. Both tests sign up a fresh user first, collect failures instead of stopping at the
 * first one, and call Screens.quiet before the final assertion so late server answers can't reach
 * the next test.
 */
package com.melvabex.pidou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mellaro.share_login.SharePopup;
import com.melvabex.pidou.bean.MediaDTO;
import com.melvabex.pidou.biz_weiget.PrePublishPhotoAdapter;
import com.melvabex.pidou.module.accept_apprentice_rewards.fragment.AwakenDiscipleFragment;
import com.melvabex.pidou.module.accept_apprentice_rewards.view.adapter.AwakenDiscipleAdapter;
import com.melvabex.pidou.module.accept_apprentice_rewards.view.adapter.MyDiscileAdapter;
import com.melvabex.pidou.module.browse_photo.view.adapter.PhotoPagerAdapter;
import com.melvabex.pidou.module.comment_detail.view.adapter.ReplyAdapter;
import com.melvabex.pidou.module.god_comment.GodCommentAdapter;
import com.melvabex.pidou.module.home.view.adapter.PhotoGridAdapter;
import com.melvabex.pidou.module.income_detail.view.adapter.MyIncomeAdapter;
import com.melvabex.pidou.module.joke.adapter.JokeAdapter;
import com.melvabex.pidou.module.joke_detail.view.adapter.CommentAdapter;
import com.melvabex.pidou.module.message.view.MessageFragment;
import com.melvabex.pidou.module.message.view.adapter.InteractiveAdapter;
import com.melvabex.pidou.module.message.view.adapter.MessageAdapter;
import com.melvabex.pidou.module.my_commet.view.adapter.MyCommentAdapter;
import com.melvabex.pidou.module.my_commet.view.adapter.MyCommentPhotoAdapter;
import com.melvabex.pidou.module.select_photo.preview.view.adapter.PhotoPreviewAdapter;
import com.melvabex.pidou.module.select_photo.select.view.adapter.PhotoFolderAdapter;
import com.melvabex.pidou.module.select_photo.select.view.adapter.SelectPhotoAdapter;
import com.melvabex.pidou.module.task.view.TaskFragment;
import com.melvabex.pidou.module.task.view.adapter.SignInAdapter;
import com.melvabex.pidou.module.topic.view.TopicFragment;
import com.melvabex.pidou.module.topic.view.adapter.TopicAdapter;
import com.melvabex.pidou.module.userinfo.view.UserInfoFragment;
import com.melvabex.pidou.video.CommentInputDialog;
import com.melvabex.pidou.video.PraiseDialog;
import com.melvabex.pidou.weiget.AvatarDialog;
import com.melvabex.pidou.weiget.CommentInputPopup;
import com.melvabex.pidou.weiget.CommentInputPopup2;
import com.melvabex.pidou.weiget.CommentReplyDialog;
import com.melvabex.pidou.weiget.DownloadProgressDialog;
import com.melvabex.pidou.weiget.UploadDialog;
import com.melvabex.pidou.weiget.WithdrawDialogFragment;

import common.optiondialog.OptionAdapter;
import common.optiondialog.OptionDialog;

import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.ApiService;
import com.melvabex.pidou.api.request.PublishCommentRequest;
import com.melvabex.pidou.bean.CameraPhoto;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.question.QuestionActivity;
import com.melvabex.pidou.utils.BizUtils;
import com.melvabex.pidou.utils.PhotoNavigator;
import com.melvabex.pidou.utils.photo.CropIntentFactory;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.PidouServer;

/** Every screen of the manifest starts with the extras its callers give it, and every layout binds. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyManifestActivityStartsAndEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A logged-in user is needed both by screens that read the current user and by the comment
        // below, which carries this user's id.
        UserInfo user = Screens.signUp(Screens.newPhone(), "secret12");
        ApiService api = ApiClient.getInstance().getApi();
        DataAllBean photoJoke = null;
        // Keeps the first recommended joke with exactly one media item and no video detail; if
        // none matches, photoJoke stays null and the next lines throw.
        for (DataAllBean joke : api.getJokeList(50, "RECOMMEND", null, null, null).blockingFirst().getData()) {
            if (photoJoke == null && joke.getMediaDTOList() != null && joke.getMediaDTOList().size() == 1 && joke.getVideoDetail() == null) {
                photoJoke = joke;
            }
        }
        PublishCommentRequest comment = new PublishCommentRequest();
        comment.setArticleId(photoJoke.getId());
        comment.setUserId(user.getId());
        comment.setContent("好图");
        // A real comment on the server gives CommentDetailActivity an id it can load.
        String commentId = api.publishComment(ApiClient.jsonBodyOf(comment)).blockingFirst().getData().getId();

        // intents the code builds where it has a builder; the rest as their callers fill them
        Activity host = Screens.start(QuestionActivity.class, new Intent());
        // The navigator starts its screens from the host, and Robolectric only records these
        // starts; they are drained into the map below.
        PhotoNavigator.openBrowsePhoto(host, photoJoke, BizUtils.buildBrowsePhotoWithCopiedList(photoJoke), 0, null);
        // An 8×8 PNG in the cache dir gives the camera preview and the crop intent a real,
        // decodable file to point at.
        File image = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CameraPhoto photo = new CameraPhoto();
        photo.setFilePath(image.getPath());
        photo.setMimeType("image/png");
        ArrayList<CameraPhoto> photos = new ArrayList<>();
        photos.add(photo);
        PhotoNavigator.openCameraPreview(host, photos);
        Map<String, Intent> intents = new HashMap<>();
        // Drains every recorded start, keyed by the started class name; a later intent for the
        // same class replaces an earlier one.
        for (Intent started; (started = Screens.nextStarted()) != null; ) {
            intents.put(started.getComponent().getClassName(), started);
        }
        // Screens without a builder get intents shaped as their callers fill them; these overwrite
        // any recorded intent for the same class.
        intents.put("com.melvabex.pidou.utils.photo.CropPhotoActivity", new CropIntentFactory(app).createCropIntent(image.getPath(), 1, 1));
        intents.put("com.melvabex.pidou.module.joke_detail.view.JokeDetailActivity", new Intent().putExtra("joke_id", photoJoke.getId()));
        intents.put("com.melvabex.pidou.module.comment_detail.view.CommentDetailActivity", new Intent().putExtra("comment_id", commentId).putExtra("is_from_msg_or_comment", true));
        // The first topic the server returns serves as the extra, so the detail screen has a real
        // topic to show.
        intents.put("com.melvabex.pidou.module.topic_detail.view.TopicDetailActivity", new Intent().putExtra("discoverBean", api.getTopics(0, 0, 10).blockingFirst().getData().get(0)));
        intents.put("com.melvabex.pidou.h5.NoticeActivity", new Intent().putExtra("ad_url", PidouServer.baseUrl()).putExtra("ad_title", "公告"));
        intents.put("com.melvabex.pidou.module.ad.view.AdActivity", new Intent().putExtra("ad_url", PidouServer.baseUrl()));
        intents.put("com.melvabex.pidou.module.accept_apprentice_rewards.AcceptApprenticeRewardsActivity", new Intent().putExtra("is_share", true));

        // Failures are gathered so that one broken screen doesn't hide the others, and the final
        // assertion lists all of them.
        List<String> failed = new ArrayList<>();
        // The app's own package info with GET_ACTIVITIES gives every activity and alias that its
        // manifest declares.
        ActivityInfo[] activities = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            // Screens with no prepared intent start with an empty one, which shows how they cope
            // with missing extras.
            Intent intent = intents.containsKey(info.name) ? intents.get(info.name) : new Intent();
            // The component keeps the declared name, so an alias is started under its own name
            // while the class built is its target.
            intent.setClassName(app, info.name);
            try {
                String type = info.targetActivity != null ? info.targetActivity : info.name; // an alias starts its target
                // setup drives the activity through create, start, post-create, resume and its
                // first visibility.
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(Class.forName(type).asSubclass(Activity.class), intent).setup();
                Screens.idle();
                ViewGroup content = screen.get().findViewById(android.R.id.content);
                // A screen passes if it closed itself, for example on missing extras, or if it put
                // at least one view into its content frame.
                assertTrue(info.name + " shows nothing", screen.get().isFinishing() || content.getChildCount() > 0);
                // Each screen is torn down before the next starts, so their lifecycles and
                // listeners don't overlap.
                screen.pause().stop().destroy();
            } catch (Throwable e) {
                e.printStackTrace();
                failed.add(info.name + ": " + e);
            }
        }
        // Waits for in-flight requests to end before the assertion, so none of their answers lands
        // in a later test.
        Screens.quiet();
        // The message joins every failure on its own line, and the test fails unless the list is
        // empty.
        assertEquals(String.join("\n", failed), 0, failed.size());
    }

    @Test
    public void everyLayoutInflatesAndEveryHolderFragmentAndDialogBindsIt() throws Exception {
        Screens.signUp(Screens.newPhone(), "secret12");
        final AppCompatActivity host = Screens.start(QuestionActivity.class, new Intent());
        List<String> failed = new ArrayList<>();
        // every layout of res/layout
        for (String file : new File("src/main/res/layout").list()) {
            // Derives the resource name from the file name, e.g. "item_joke.xml" becomes
            // "item_joke"; an unknown name gives id 0, and inflating that throws into the failure
            // list.
            int id = host.getResources().getIdentifier(file.replace(".xml", ""), "layout", host.getPackageName());
            // Attaching to a fresh FrameLayout lets the layout's root attributes resolve against a
            // real parent.
            run(failed, file, () -> LayoutInflater.from(host).inflate(id, new FrameLayout(host), true));
        }
        // the fragments that MainActivity's tabs and no screen at all (dormant) create; the others start with their screens.
        // Frames paused: TaskFragment's treasure box pulses without end, and each frame would move the clock.
        ShadowChoreographer.setPaused(true);
        // These fragments share one host and one content frame, one after another; any exception
        // from a fragment is recorded under its class name.
        for (Fragment fragment : new Fragment[]{new TaskFragment(), new MessageFragment(), new UserInfoFragment(), new AwakenDiscipleFragment(), new TopicFragment()}) {
            run(failed, fragment.getClass().getName(), () -> {
                // commitNow attaches the fragment and builds its view synchronously, so idle then
                // runs only what that view posted.
                host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
                Screens.idle();
            });
        }
        // each view type of each list adapter: its holder binds the item layout
        RecyclerView parent = new RecyclerView(host);
        // Without a layout manager the parent RecyclerView is incomplete; it is never laid out,
        // only passed as the parent for creating holders.
        parent.setLayoutManager(new LinearLayoutManager(host));
        // A list typed as Object fits the adapters whose constructors take a List of a wider type.
        List<Object> none = new ArrayList<>();
        // Each row holds an adapter followed by the view types its holders are created for;
        // JokeAdapter also gets 100000 besides its small types.
        Object[][] adapters = {
                {new JokeAdapter(none), 0, 1, 2, 3, 4, 6, 100000}, {new GodCommentAdapter(none), 0}, {new CommentAdapter(new ArrayList<>(), 0), 0},
                {new ReplyAdapter(new ArrayList<>()), 0}, {new MyCommentAdapter(new ArrayList<>()), 0}, {new MyCommentPhotoAdapter(new ArrayList<>()), 0},
                {new PhotoGridAdapter(new ArrayList<>(), "a", "u"), 0, 1, 2}, {new MyIncomeAdapter(none), 0}, {new SignInAdapter(new ArrayList<>()), 0},
                {new SelectPhotoAdapter(new ArrayList<>()), 1, 2, 3, 4}, {new PhotoFolderAdapter(new ArrayList<>()), 0}, {new PrePublishPhotoAdapter(new ArrayList<>()), 2, 3},
                {new MyDiscileAdapter(new ArrayList<>()), 0}, {new AwakenDiscipleAdapter(new ArrayList<>()), 0}, {new MessageAdapter(new ArrayList<>()), 0},
                {new InteractiveAdapter(new ArrayList<>()), 0}, {new TopicAdapter(new ArrayList<>()), 0}, {new OptionAdapter(new ArrayList<>()), 0}};
        for (Object[] row : adapters) {
            for (int i = 1; i < row.length; i++) {
                // The boxed type is unboxed into an effectively final local so the lambda can
                // capture it.
                int type = (Integer) row[i];
                // Only onCreateViewHolder runs, so the holder inflates and finds its views, but
                // nothing is bound.
                run(failed, row[0].getClass().getName() + " type " + type, () -> ((RecyclerView.Adapter<?>) row[0]).onCreateViewHolder(parent, type));
            }
        }
        // A separate adapter in detail mode is used so that the earlier PhotoGridAdapter row stays
        // in its default mode.
        PhotoGridAdapter detail = new PhotoGridAdapter(new ArrayList<>(), "a", "u");
        detail.setDetailMode(true);
        run(failed, "PhotoGridAdapter detail gif", () -> detail.onCreateViewHolder(parent, 1));
        // the pages of the photo browser and the preview, one of each media kind
        List<MediaDTO> media = new ArrayList<>();
        // Assumes every recommended joke has a non-null media list, since addAll throws on null.
        for (DataAllBean joke : ApiClient.getInstance().getApi().getJokeList(50, "RECOMMEND", null, null, null).blockingFirst().getData()) {
            media.addAll(joke.getMediaDTOList());
        }
        List<CameraPhoto> cameraPhotos = new ArrayList<>();
        // One preview item per media kind; all three point at the same cache path, which need not
        // exist.
        for (String mime : new String[]{"image/jpeg", "image/gif", "video/mp4"}) {
            CameraPhoto photo = new CameraPhoto();
            photo.setFilePath(new File(host.getCacheDir(), "photo").getPath());
            photo.setMimeType(mime);
            cameraPhotos.add(photo);
        }
        // Each pager gets its own ViewPager as container, and every position from 0 to getCount −
        // 1 is instantiated.
        for (PagerAdapter pager : new PagerAdapter[]{new PhotoPagerAdapter(media), new PhotoPreviewAdapter(cameraPhotos)}) {
            ViewPager container = new ViewPager(host);
            for (int i = 0; i < pager.getCount(); i++) {
                // A copy of the index, because the lambda can only capture an effectively final
                // value.
                int position = i;
                run(failed, pager.getClass().getName() + " page " + i, () -> pager.instantiateItem(container, position));
            }
        }
        // the dialogs and pop-ups
        View anchor = host.getWindow().getDecorView();
        // Each dialog and pop-up is shown on the live host, and an exception from building or
        // showing one is recorded under its name.
        run(failed, "AvatarDialog", () -> new AvatarDialog(host).show());
        run(failed, "DownloadProgressDialog", () -> new DownloadProgressDialog(host).showDialog());
        run(failed, "UploadDialog", () -> new UploadDialog(host).show());
        run(failed, "CommentReplyDialog", () -> new CommentReplyDialog(host).show(host));
        run(failed, "SharePopup", () -> new SharePopup(host).showPopupWithFavorite(anchor, Gravity.BOTTOM, 0, 0, true));
        run(failed, "CommentInputPopup", () -> new CommentInputPopup(host).show(host, "c", "n", null));
        run(failed, "CommentInputPopup2", () -> new CommentInputPopup2(host).show(host));
        run(failed, "CommentInputDialog", () -> new CommentInputDialog(host).show(host));
        run(failed, "PraiseDialog", () -> new PraiseDialog(host).show());
        run(failed, "OptionDialog", () -> new OptionDialog(host).show());
        // showNow commits the fragment synchronously under the tag "w", so its view is built
        // within this step.
        run(failed, "WithdrawDialogFragment", () -> new WithdrawDialogFragment().showNow(host.getSupportFragmentManager(), "w"));
        // As in the first test, in-flight requests must settle before the assertion.
        Screens.quiet();
        assertEquals(String.join("\n", failed), 0, failed.size());
    }

    /**
     * Runs one step and records any Throwable, assertion errors included, with its message and the
     * topmost stack frame, e.g. "UploadDialog: java.lang.NullPointerException at …".
     */
    private static void run(List<String> failed, String what, ThrowingRunnable step) {
        try {
            step.run();
        } catch (Throwable e) {
            e.printStackTrace();
            // The frame is appended only when the stack trace is non-empty, because some
            // throwables carry none.
            failed.add(what + ": " + e + (e.getStackTrace().length > 0 ? " at " + e.getStackTrace()[0] : ""));
        }
    }
}
