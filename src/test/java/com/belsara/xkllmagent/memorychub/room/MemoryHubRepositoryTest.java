/*
 * Exercises MemoryHubRepository on Robolectric: four memories are inserted, three under key "A"
 * and one under "B", and then counts, paging, lookup by content, update and delete are checked
 * against one another. Every repository call goes through onWorker, which runs it on a
 * single-thread executor and blocks until it has a result. The steps depend on their order: the
 * page checks rely on the inserted times, and update and delete reuse the id read back by
 * getSingleByContent.
 */
package com.belsara.xkllmagent.memorychub.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belsara.xkllmagent.memorychub.room.entity.MemoryHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The memory hub: memories stored through MemoryHubRepository (the Room database MemoryHubDatabase)
 * are counted and paged per device, newest first, and found, changed and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class MemoryHubRepositoryTest {

    /** Room refuses the main thread, so the repository runs on a worker as the app's callers do. */
    private static <T> T onWorker(Callable<T> work) throws Exception {
        // A new executor for each call, shut down in finally so its thread ends even when the work
        // throws. get rethrows a failure wrapped in an ExecutionException.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(work).get();
        } finally {
            worker.shutdown();
        }
    }

    @Test
    public void storesPagesChangesAndDeletesMemories() throws Exception {
        MemoryHubRepository repository = new MemoryHubRepository(RuntimeEnvironment.getApplication());
        onWorker(() -> {
            // The rows are inserted out of time order (first, third, second), so the page checks
            // show sorting by time rather than by insertion.
            repository.insert(new MemoryHub(0, 0.5, "likes tea", "habit", "A", "2026-01-01 08:00", null));
            repository.insert(new MemoryHub(0, 0.9, "walks daily", "habit", "A", "2026-01-03 08:00", "Paris"));
            repository.insert(new MemoryHub(0, 0.1, "sleeps late", "habit", "A", "2026-01-02 08:00", null));
            // This row belongs to "B" and must not appear in A's count or pages.
            repository.insert(new MemoryHub(0, 0.3, "other ring", "habit", "B", "2026-01-04 08:00", null));
            return null;
        });

        assertEquals(Integer.valueOf(3), onWorker(() -> repository.getTotalCount("A")));
        // Pages are numbered from 1. With a page size of 2, page 1 holds the newest two memories
        // and page 2 the single one left.
        List<MemoryHub> firstPage = onWorker(() -> repository.getMemoryHubByPage("A", 1, 2));
        assertEquals("walks daily", firstPage.get(0).getContent());
        assertEquals("sleeps late", firstPage.get(1).getContent());
        List<MemoryHub> secondPage = onWorker(() -> repository.getMemoryHubByPage("A", 2, 2));
        assertEquals(1, secondPage.size());
        assertEquals("likes tea", secondPage.get(0).getContent());

        MemoryHub tea = onWorker(() -> repository.getSingleByContent("likes tea"));
        onWorker(() -> {
            // Keeps the same id and time but changes the content, type and city, so the row is
            // replaced in place.
            repository.update(new MemoryHub(tea.getId(), 0.7, "likes green tea", "taste", "A", tea.getTime(), "Rome"));
            return null;
        });
        // The old content no longer matches any row, so the lookup returns null.
        assertNull(onWorker(() -> repository.getSingleByContent("likes tea")));
        assertEquals("Rome", onWorker(() -> repository.getSingleByContent("likes green tea")).getCity());

        onWorker(() -> {
            repository.delete(tea.getId());
            return null;
        });
        // A falls from 3 to 2 after the delete, while B keeps its 1.
        assertEquals(Integer.valueOf(2), onWorker(() -> repository.getTotalCount("A")));
        assertEquals(Integer.valueOf(1), onWorker(() -> repository.getTotalCount("B")));
    }
}
