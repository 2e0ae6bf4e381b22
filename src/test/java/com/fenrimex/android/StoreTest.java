/*
 * Checks that data written through DbUtils comes back after the database is opened again. It also
 * checks that a ForceUpgradeResponse keeps every field through an intent parcel, and that
 * ProcessFileLock counts nested locks taken on one thread. The database tests save asynchronously,
 * wait for each completion callback with TestKit.await, and call restart before reading back. The
 * file-lock test watches the lock file from a second channel in the same process.
 */
package com.fenrimex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import androidx.test.core.app.ApplicationProvider;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.GreenDaoHelper;
import com.fenrimex.android.db.greendao.dao.SearchHistoryDao;
import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.db.greendao.models.SearchHistory;
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

import app.filelock.ProcessFileLock;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Models and the database: what the screens save comes back after a restart; what they pass survives a parcel. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @After
    public void tearDown() {
        TestKit.endProcess();
    }

    @Test
    public void recentSearchesComeBackNewestFirstWithOneRowPerQuery() {
        // The query dental is saved twice, with timestamps 1 and 4, to check that only one row per
        // query is kept.
        for (SearchHistory search : Arrays.asList(new SearchHistory("dental", 1L), new SearchHistory("vision", 2L),
                new SearchHistory("medical", 3L), new SearchHistory("dental", 4L))) {
            // A one-element array lets the lambda set the flag, since captured locals must be
            // effectively final.
            boolean[] saved = {false};
            DbUtils.saveEntityAsync(search, () -> saved[0] = true);
            // Each save is awaited before the next starts, so the rows are written in list order.
            assertTrue(TestKit.await(() -> saved[0]));
        }
        restart();

        List<String> recent = new ArrayList<>();
        for (SearchHistory search : DbUtils.loadRecentSearches(2)) recent.add(search.getQuery());
        // Newest first with a limit of 2 gives dental at 4, then medical at 3; vision at 2 falls
        // outside the limit, and dental's row at 1 is gone.
        assertEquals(Arrays.asList("dental", "medical"), recent);
        // The remaining dental row carries the later timestamp, so the second save replaced the
        // first.
        assertEquals(Long.valueOf(4L), DbUtils.findFirst(SearchHistory.class, SearchHistoryDao.Properties.Query.eq("dental")).getTimestamp());

        // The query text itself serves as the key for deletion.
        DbUtils.deleteByKey(SearchHistory.class, "dental");
        assertNull(DbUtils.findFirst(SearchHistory.class, SearchHistoryDao.Properties.Query.eq("dental")));
    }

    @Test
    public void cachedNotificationsComeBackNewestFirstWithTheirServiceIds() {
        NotificationVo older = new NotificationVo("n-1");
        older.setCreatedAt("2024-10-01T08:00:00Z");
        older.setNotificationServiceIds(Arrays.asList("svc-1", "svc-2"));
        NotificationVo newer = new NotificationVo("n-2");
        newer.setCreatedAt("2024-11-01T08:00:00Z");
        // An empty list is saved to check that it comes back empty.
        newer.setNotificationServiceIds(new ArrayList<>());
        boolean[] saved = {false};
        DbUtils.saveListAsync(Arrays.asList(older, newer), () -> saved[0] = true);
        assertTrue(TestKit.await(() -> saved[0]));
        restart();

        List<NotificationVo> cached = DbUtils.loadAll2(NotificationVo.class);
        // NotificationVo's natural order puts the later creation time first, as the next assertion
        // shows.
        Collections.sort(cached);
        assertEquals(Arrays.asList("n-2", "n-1"), Arrays.asList(cached.get(0).getId(), cached.get(1).getId()));
        assertEquals(Collections.emptyList(), cached.get(0).getNotificationServiceIds());
        assertEquals(Arrays.asList("svc-1", "svc-2"), cached.get(1).getNotificationServiceIds());
    }

    @Test
    public void aForceUpgradeAnswerSurvivesTheIntentParcel() {
        ForceUpgradeResponse answer = new ForceUpgradeResponse();
        answer.setForceUpgradeMessage("Please update");
        answer.setAppVersion("7.3.0");
        answer.setApiUrl("/idm/users/v2/login");
        answer.setErrorMessage("Too old");
        answer.setForceUpgradeRequired(2001);
        answer.setErrorCode(426);
        Parcel parcel = Parcel.obtain();
        new Intent("FORCE_UPGRADE").putExtra("forceUpgradeResponse", Parcels.wrap(answer)).writeToParcel(parcel, 0);
        // Rewinds the parcel so the intent is read from its first byte.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // Sets the class loader used to unparcel the wrapped extra.
        received.setExtrasClassLoader(getClass().getClassLoader());

        ForceUpgradeResponse copy = Parcels.unwrap(received.getParcelableExtra("forceUpgradeResponse"));
        assertEquals(Arrays.asList("Please update", "7.3.0", "/idm/users/v2/login", "Too old", 2001, 426),
                Arrays.asList(copy.getForceUpgradeMessage(), copy.getAppVersion(), copy.getApiUrl(), copy.getErrorMessage(),
                        copy.getForceUpgradeRequired(), copy.getErrorCode()));
    }

    @Test
    public void aFileLockTakenTwiceOnOneThreadHoldsTheFileUntilItsLastUnlock() throws Exception {
        File dir = ApplicationProvider.getApplicationContext().getFilesDir();
        ProcessFileLock lock = new ProcessFileLock("sync", dir, true);
        lock.lock(true);
        // A second lock on the same thread must not throw; it is counted, so one unlock does not
        // release the file.
        lock.lock(true); // threw an overlapping-lock exception before
        lock.unlock();
        // Opens the lock file on its own channel. Within one JVM, tryLock on a region that another
        // channel holds throws OverlappingFileLockException, which is how the test sees that the
        // file is still held.
        try (FileChannel file = new FileOutputStream(new File(dir, "sync.lck")).getChannel()) {
            assertThrows(OverlappingFileLockException.class, file::tryLock); // still held
            lock.unlock();
            // After the second unlock the file is free, and tryLock returns a lock.
            assertNotNull(file.tryLock());
        }
    }

    /** Opens the database again, as the next start of the app does, so rows are read from the file. */
    private static void restart() {
        GreenDaoHelper.initialize(ApplicationProvider.getApplicationContext());
    }
}
