/*
 * Exercises FileUtils against storage volumes faked with Robolectric shadows: volume() registers a
 * directory with the StorageManager and StatFs, so its block count steers which root is chosen.
 * One test runs the file helpers under a chosen root. One shows the fallback, first to external
 * storage and then to the app's files directory. One checks how PNG resources are rebuilt, or
 * taken from a stored file.
 */
package com.td.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import com.tencent.tmgp.xianxia.jtlm.GameActivity;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
  /**
   * SIG is the eight-byte PNG signature, BODY the length and type of an IHDR chunk, and END a
   * complete IEND chunk: zero length, type and CRC.
   */
  static final byte[] SIG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}, BODY = {0, 0, 0, 13, 'I', 'H', 'D', 'R'},
      END = {0, 0, 0, 0, 'I', 'E', 'N', 'D', (byte) 0xAE, 0x42, 0x60, (byte) 0x82};
  GameActivity a;

  @Before
  public void start() {
    // Clearing the cached root makes getRootDir choose again from the volumes this test registers,
    // instead of reusing an earlier test's pick.
    FileUtils.ROOT_DIR = null;
    a = Robolectric.buildActivity(GameActivity.class).setup().get();
  }

  File volume(int blocks) {
    File v = new File(a.getCacheDir(), "v" + blocks);
    v.mkdirs();
    // The write-path search only sees the directory once the StorageManager knows it;
    // registerStats then gives it the same total, free and available block count.
    shadowOf((StorageManager) a.getSystemService(Context.STORAGE_SERVICE))
        .addStorageVolume(new StorageVolumeBuilder("v", v, "v", android.os.Process.myUserHandle(), "mounted").build());
    ShadowStatFs.registerStats(v, blocks, blocks, blocks);
    return v;
  }

  static byte[] cat(byte[]... parts) {
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    for (byte[] p : parts) o.write(p, 0, p.length);
    return o.toByteArray();
  }

  @Test
  public void filesUnderRootOnAWritableVolume() throws Exception {
    // 262145 blocks is one more than the 262144 that writePathFallsBackToExternalStorage shows
    // being passed over, so this volume is chosen.
    File v = volume(262145);
    String root = FileUtils.getRootDir();
    assertEquals(new File(v, "jtlm/" + a.getPackageName()), new File(root));
    assertTrue(new File(root).isDirectory());
    File f = FileUtils.getFile("t.txt");
    assertTrue(FileUtils.writeStringToFile(f, "a\nb", "UTF-8"));
    // The two append helpers add text with no separator, so a\nb plus c plus d reads back as
    // a\nbcd.
    FileUtils.appendMethodA(f, "c");
    FileUtils.appendMethodB(f, "d");
    assertEquals("a\nbcd", FileUtils.getFileContent(f.getPath()));
    FileUtils.createDestFolder(root + "d/e");
    FileUtils.copyFile(f.getPath(), root + "d/e/c.txt");
    // The expected text shows copyFile ending its output with a newline that the source file
    // lacks.
    assertEquals("a\nbcd\n", FileUtils.getFileContent(root + "d/e/c.txt"));
    String png = "images/clock_font.png";
    File copy = FileUtils.copyAssetsFromFile(a, png, new File(root + "d/p.png"));
    assertArrayEquals(FileUtils.getBytes(a.getAssets().open(png)), FileUtils.getBytes(copy));
    // deleteDir must remove d together with the nested e folder and the files in both.
    assertTrue(FileUtils.deleteDir(new File(root + "d")));
    assertFalse(new File(root + "d").exists());
  }

  @Test
  public void writePathFallsBackToExternalStorage() {
    volume(262144);
    assertEquals(Environment.getExternalStorageDirectory().getPath(), new StorageList(a).getWritePath("m"));
    assertTrue(FileUtils.deleteDir(Environment.getExternalStorageDirectory())); // no writable volume left
    // With external storage gone, getFile falls back to the app's internal files directory.
    assertEquals(a.getFilesDir(), FileUtils.getFile("save.dat").getParentFile());
  }

  @Test
  public void pngStrippedRestoredStoredFileFirstIntactKept() throws Exception {
    String n = "/robolectric.properties";
    InputStream res = getClass().getResourceAsStream(n);
    // A resource without the PNG signature comes back wrapped, with SIG in front of its bytes and
    // END behind them.
    assertArrayEquals(cat(SIG, FileUtils.getBytes(res), END), FileUtils.getBytes(FileUtils.openPngResource(n)));
    // Once a file of the same name exists under the root, it is read instead of the resource.
    // Since it already starts with SIG, it comes back unchanged, with no END added.
    java.nio.file.Files.write(FileUtils.getFile(n).toPath(), cat(SIG, BODY));
    assertArrayEquals(cat(SIG, BODY), FileUtils.getBytes(FileUtils.openPngResource(n)));
  }
}
