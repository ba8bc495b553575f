/*
 * Checks the avatar flow on the profile screen. The user chooses camera or album, the test answers
 * the picture request and then the crop request, and expects an upload whose served bytes match
 * the cropped file. Requests for a result are answered by hand through the activity shadow. answer
 * takes the next queued request, so openProfile first empties the queue of requests made while the
 * profile opened. picture writes a real 64 by 64 JPEG where a step would leave its file and
 * returns the bytes later compared with what the server serves. The last test covers removed
 * storage and a cancelled picture.
 */
package com.rallanex.healthservice.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.ui.activity.my.PersonalInformationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class AvatarTest extends MyAreaBase {
    /**
     * Set by openProfile and read by every helper below.
     */
    private PersonalInformationActivity info;

    private void openProfile(String storageState) throws Exception {
        // FileProvider keeps its roots in a static cache, which would still name an earlier test's
        // storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Set before login so the profile screen sees this storage state from the start.
        ShadowEnvironment.setExternalStorageState(storageState);
        login("13800000001");
        click(main, R.id.rl_my_center);
        info = open(main, PersonalInformationActivity.class).get();
        // Each call removes one queued request, so the loop ends once none are left.
        while (shadowOf(info).getNextStartedActivityForResult() != null) {
            // only the screens started from now on count
        }
    }

    /** A real JPEG picture, as the camera, the album or the crop step leaves it. */
    private static byte[] picture(File file, Color color) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().setColor(color);
        image.getGraphics().fillRect(0, 0, 64, 64);
        // mkdirs also creates nested folders, such as DCIM under the storage root.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
        // The bytes are read back from disk, so they are the encoded JPEG that the upload
        // comparison needs.
        return Files.readAllBytes(file.toPath());
    }

    /** Answers the screen's last request for a result. */
    private Intent answer(int resultCode, Intent data) throws Exception {
        // The screen must already have started a request for a result; otherwise asked is null.
        ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
        // The result goes back to the same screen, as the system would deliver it.
        shadowOf(info).receiveResult(asked.intent, resultCode, data);
        settle();
        // Returned so the caller can check which action the answered request asked for.
        return asked.intent;
    }

    /** The crop step writes crop_photo.jpg and answers; the screen then uploads it. */
    private byte[] cropAndUpload() throws Exception {
        // Written before the answer, because the screen reads the crop file when the result
        // arrives.
        byte[] cropped = picture(new File(Environment.getExternalStorageDirectory(), "crop_photo.jpg"), Color.BLUE);
        assertEquals("com.android.camera.action.CROP", answer(Activity.RESULT_OK, new Intent()).getAction());
        assertEquals("头像上传成功", toast());
        // The path stored on the server and the copy in Contacts must agree.
        String path = server.store.userById(1).iconPath;
        assertEquals(path, Contacts.iconPath);
        try (InputStream served = new URL(server.url() + path).openStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Reads one byte at a time until -1 marks the end of the stream.
            for (int b; (b = served.read()) >= 0; ) {
                bytes.write(b);
            }
            // The served file must match the cropped picture byte for byte, which shows that the
            // crop output was uploaded and not the first picture.
            assertArrayEquals(cropped, bytes.toByteArray());
        }
        return cropped;
    }

    private static void assertShows(Activity activity) {
        ImageView avatar = (ImageView) activity.findViewById(R.id.iv_my_head_image);
        // assertSame requires the view to show the same bitmap object held in Contacts.
        assertSame(Contacts.bitmap, ((BitmapDrawable) avatar.getDrawable()).getBitmap());
    }

    @Test
    public void cameraPictureIsCroppedUploadedAndShown() throws Exception {
        openProfile(Environment.MEDIA_MOUNTED);
        click(info, R.id.rl_image);
        // The rb_man choice leads to the camera request checked below.
        choose(R.id.rb_man);
        // The camera's picture must already be in storage when its result arrives.
        picture(new File(Environment.getExternalStorageDirectory(), "photo.jpg"), Color.RED);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, answer(Activity.RESULT_OK, new Intent()).getAction());
        cropAndUpload();
        assertShows(info);

        // Pausing and resuming the main screen checks that it also shows the new avatar.
        mainController.pause().resume();
        assertShows(main);
    }

    @Test
    public void albumPictureIsCroppedAndUploaded() throws Exception {
        openProfile(Environment.MEDIA_MOUNTED);
        click(info, R.id.rl_image);
        choose(R.id.rb_woman);
        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/picked.jpg");
        picture(picked, Color.GREEN);
        // The album's answer carries the picked file's URI as its data.
        assertEquals(Intent.ACTION_PICK, answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked))).getAction());
        cropAndUpload();
        assertShows(info);
    }

    @Test
    public void noCardOrACancelledPictureUploadsNothing() throws Exception {
        openProfile(Environment.MEDIA_REMOVED);
        click(info, R.id.rl_image);
        choose(R.id.rb_man);
        // With storage removed, the choice is refused with a toast and no request is started.
        assertEquals("设备没有SD卡！", toast());
        assertNull(shadowOf(info).getNextStartedActivityForResult());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(info, R.id.rl_image);
        choose(R.id.rb_man);
        // After a cancel, no crop request may follow.
        answer(Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(info).getNextStartedActivityForResult());
        // The starting icon path and a null bitmap in Contacts show that nothing was uploaded or
        // set.
        assertEquals("images/avatar1.png", server.store.userById(1).iconPath);
        assertNull(Contacts.bitmap);
    }
}
