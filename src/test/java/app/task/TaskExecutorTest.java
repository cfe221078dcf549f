/*
 * Checks how TaskExecutor's shared instance tells threads apart: a task on diskIoExecutor runs off
 * the main thread, while a task on the main-thread executor waits on the main looper and runs
 * there.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskExecutorTest {

	@Test
	public void runsWorkOnDiskIoAndOnTheMainThread() throws Exception {
		TaskExecutor executor = TaskExecutor.getInstance();
		assertTrue(executor.isMainThread());

		CompletableFuture<Boolean> onMain = new CompletableFuture<>();
		TaskExecutor.diskIoExecutor.execute(() -> onMain.complete(executor.isMainThread()));
		// The 5 second bound keeps a stalled task from holding the test forever.
		assertFalse(onMain.get(5, TimeUnit.SECONDS));

		List<Boolean> ran = new ArrayList<>();
		TaskExecutor.getMainThreadExecutor().execute(() -> ran.add(executor.isMainThread()));
		// The task has not run yet, so execute queues it even when called from the main thread.
		assertTrue(ran.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(true), ran);
	}
}
