/*
 * Queues records and uploads them one at a time on its own worker Thread, retrying failed sends.
 * upload appends a record under the worker's mutex and schedules uploadOne. uploadOne sends the
 * head record as a one-element JSON array. It reschedules itself while records remain. start must
 * be called before upload, because the worker thread is created there.
 */
package belletor;

import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StatisticsUploadTask {
    private Thread thread;
    private String tag;

    public class RecordInfo {
        public Object record;

        public RecordInfo(Object record){
            this.record = record;
        }
    }
    private List<RecordInfo> records = new LinkedList<>();

    private ESUploader uploader;

    /**
     * Consecutive failure count, used as the backoff delay in seconds and capped at 3.
     */
    private int retry = 0;

    public StatisticsUploadTask(String tag, ESUploader uploader) {
        this.tag = tag;
        this.uploader = uploader;
    }

    /**
     * Runs on the worker thread. Extra scheduled calls find the queue empty and return at once.
     */
    private void uploadOne(){
        if (records.isEmpty()) {
            return;
        }
        RecordInfo recordInfo = records.get(0);
        records.remove(0);

        List<Object> recordList = new LinkedList<>();
        recordList.add(recordInfo.record);
        // 序列化为 JSON
        String recordJson = new Gson().toJson(recordList);
        // On failure the record goes back to the head, so it is retried before newer records. The
        // worker then sleeps 1, 2, then 3 seconds for each further consecutive failure, which
        // blocks every other task on the worker.
        if (uploader.sendJsonPost(recordJson)) {
            retry = 0;
        } else {
            this.retry += 1;
            if (this.retry > 3) {
                this.retry = 3;  // 限制重试时间为3秒
            }
            NativeLog.d(this.tag, "sleep:" + this.retry + " seconds and retry later");
            this.records.add(0, recordInfo);
            // 阻塞延迟
            try {
                TimeUnit.SECONDS.sleep(this.retry);
            } catch (InterruptedException e) {
                java.lang.Thread.currentThread().interrupt();
            }
        }

        if (!this.records.isEmpty()) {
            this.thread.addTask(() -> uploadOne());
        }
    }

    public void start() {
        this.thread = new Thread(this.tag);
        this.thread.start();
    }

    public void stop() {
        this.thread.stop();
    }

    /**
     * Before appending, drops the oldest records beyond 10, so the queue holds at most 11 records.
     * From a size of 11, one is removed and the new one is added.
     */
    public void upload(Object record) {
        this.thread.mutex().lock();
        int maxRecord = 10;
        long excessCount = this.records.size() - maxRecord;
        if (excessCount > 0) {
            NativeLog.w(this.tag, String.format("records count of %s is %d, should be less than 3, keep last 3", this.tag, this.records.size()));
            for (long i = 0; i < excessCount; i++) {
                this.records.remove(0);
            }
        }
        this.records.add(new RecordInfo(record));
        this.thread.mutex().unlock();
        // Scheduled after unlocking; addTask takes the same lock.
        this.thread.addTask(() -> uploadOne());
    }
}
