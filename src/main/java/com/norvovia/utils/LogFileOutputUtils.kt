/*
 * Appends timestamped, level-tagged lines to a log file in the app's external cache directory,
 * using one background writer. Each logX call formats its line on the caller's thread and puts it
 * on an unbounded channel. The coroutine launched in init opens the file once and drains that
 * channel in order. close stops intake; the writer then writes whatever is still queued and ends,
 * and closeAndWait also blocks for that, up to a timeout. The path is recomputed through logFile
 * on every access, and the size, read and delete helpers share it.
 */
package com.norvovia.utils

import kotlinx.coroutines.SupervisorJob
import android.os.Build
import app.core.AppBootstrap
import app.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LogFileOutputUtils(val fileName: String, val folderName: String = "") {
    companion object {
        private const val TAG = "LogFileOutputUtils ===>"
        /**
         * ANSI colour escape codes: each line starts with its level's code and ends with
         * ANSI_RESET, so the raw file holds these bytes around every message.
         */
        const val LOG_V = "\u001B[37m"
        const val LOG_D = "\u001B[34m"
        const val LOG_I = "\u001B[32m"
        const val LOG_W = "\u001B[33m"
        const val LOG_E = "\u001B[31m"
        const val ANSI_RESET = "\u001B[0m"

    }

    /**
     * Set once by close and never cleared, so repeated close calls return early.
     */
    var isClosed: Boolean = false
        private set


    /**
     * A new formatter is built on every access, so concurrent log calls never share one
     * SimpleDateFormat instance.
     */
    private val mSimpleDateFormat: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    data class WriteTask(val msg: String, val lineBreak: String)

    /**
     * The single writer coroutine runs on the IO dispatcher, and because the channel is unbounded,
     * enqueuing never suspends or blocks the caller.
     */
    private val queueScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val writeQueue = Channel<WriteTask>(Channel.UNLIMITED)
    private val writer: Job


    /**
     * Recurses depth-first, deleting children before their directory. It returns false at the
     * first child that fails, leaving later siblings in place, and any exception also gives false.
     * A missing file counts as deleted.
     */
    private fun deleteFileOrDirectoryInternal(file: File): Boolean {
        return runCatching {
            if (!file.exists()) return true
            var deleteSuccess: Boolean
            if (file.isDirectory) {
                val subFiles = file.listFiles()
                if (subFiles == null) {
                    deleteSuccess = file.delete()
                } else {
                    for (subFile in subFiles) {
                        if (!deleteFileOrDirectoryInternal(subFile)) {
                            return false
                        }
                    }
                    deleteSuccess = file.delete()
                }
                deleteSuccess
            } else {
                deleteSuccess = file.delete()
                deleteSuccess
            }
        }.getOrElse { false }
    }

    /**
     * Null when the external cache directory is unavailable, when the name sanitizes to empty, or
     * when building the path throws; it also creates the folder as a side effect.
     */
    val logFile: File?
        get() {
            return runCatching {
                var dir: File = AppBootstrap.appContext.externalCacheDir ?: return null
                if (folderName.isNotEmpty()) {
                    dir = File(dir, folderName)
                }
                if (dir.exists().not()) {
                    dir.mkdirs()
                }
                val safeFileName = normalizeFileName()
                if (safeFileName.isEmpty()) return null
                File(dir, safeFileName)
            }.getOrElse {
                LogUtils.i(TAG, "getLogFile fileName: $fileName failed: ${it.message}")
                null
            }
        }

    private fun normalizeFileName(): String {
        // Each run of path separators, reserved characters or whitespace becomes one underscore,
        // so "app log:1" becomes "app_log_1.log" and "a / b" becomes "a_b.log"; only an empty
        // fileName yields "".
        val invalidChars = Regex("""[\\/:*?"<>|\s]+""")
        val sanitized = fileName.replace(invalidChars, "_")
        if (sanitized.isEmpty()) return ""
        return if (sanitized.endsWith(".log")) sanitized else "$sanitized.log"
    }

    init {
        writer = queueScope.launch {
            // If no file can be resolved, the writer ends at once, and its completion handler then
            // cancels the channel.
            val file = logFile ?: return@launch
            file.parentFile?.takeIf { it.exists().not() }?.mkdirs()
            // FileOutputStream without append truncates any existing file, so each new instance
            // starts the log empty.
            BufferedWriter(OutputStreamWriter(FileOutputStream(file), Charsets.UTF_8), 8 * 1024).use { writer ->
                try {
                    // The loop ends only after the channel is closed and every queued task has
                    // been written.
                    for (task in writeQueue) {
                        writer.write(task.msg)
                        writer.write(task.lineBreak)
                        // Flushing only when nothing else is waiting batches bursts: with three
                        // tasks queued, all three are written and one flush follows the third.
                        if (writeQueue.isEmpty) writer.flush()
                    }
                } catch (e: Exception) {
                    LogUtils.i(TAG, "Write task failed: ${e.message}")
                }
            }
        }
        // Whether the writer finishes, fails or is cancelled, cancelling the channel makes later
        // trySend calls fail instead of queuing lines that nothing will write.
        writer.invokeOnCompletion { writeQueue.cancel() }
    }

    private fun writeLog(msg: String, lineBreak: String = "\n") {
        if (msg.isEmpty()) return
        runCatching {
            // The channel is unbounded, so trySend fails only after close() or once the writer
            // has stopped; such messages are dropped and logged.
            val result = writeQueue.trySend(WriteTask(msg = msg, lineBreak = lineBreak))
            result.onFailure { LogUtils.i(TAG, "writeLog enqueue failed: ${it?.message}") }
        }
    }

    /**
     * Each level method builds "colour [V] yyyy-MM-dd HH:mm:ss msg reset", stamped with the time
     * of the call, not the time of the write.
     */
    fun logV(msg: String, lineBreak: String = "\n") {
        writeLog("${LOG_V}[V] ${mSimpleDateFormat.format(Date())} $msg${ANSI_RESET}", lineBreak)
    }

    fun logD(msg: String, lineBreak: String = "\n") {
        writeLog("${LOG_D}[D] ${mSimpleDateFormat.format(Date())} $msg${ANSI_RESET}", lineBreak)
    }

    fun logI(msg: String, lineBreak: String = "\n") {
        writeLog("${LOG_I}[I] ${mSimpleDateFormat.format(Date())} $msg${ANSI_RESET}", lineBreak)
    }

    fun logW(msg: String, lineBreak: String = "\n") {
        writeLog("${LOG_W}[W] ${mSimpleDateFormat.format(Date())} $msg${ANSI_RESET}", lineBreak)
    }

    fun logE(msg: String, lineBreak: String = "\n") {
        writeLog("${LOG_E}[E] ${mSimpleDateFormat.format(Date())} $msg${ANSI_RESET}", lineBreak)
    }

    /**
     * Closing the channel lets the writer drain what is already queued, but close itself does not
     * wait for that.
     */
    fun close() {
        if (isClosed) return
        isClosed = true
        runCatching { writeQueue.close() }
    }

    /** Closes the log and waits, at most [timeoutMs], until the queued lines are on disk. */
    fun closeAndWait(timeoutMs: Long) {
        close()
        // Returns quietly if the timeout elapses first, while the writer keeps running in its own
        // scope.
        runBlocking { withTimeoutOrNull(timeoutMs) { writer.join() } }
    }

    //日志文件的大小
    fun getLogFileSize(): Long {
        return runCatching {
            val logFile = logFile
            if (logFile == null || logFile.exists().not() || logFile.isFile.not()) {
                return@runCatching 0L
            }
            // Files.size needs API 26, so older devices fall back to File.length. Failures and
            // missing or non-regular files give 0.
            if (Build.VERSION.SDK_INT >= 26) {
                Files.size(logFile.toPath())
            } else {
                logFile.length()
            }
        }.getOrElse {
            LogUtils.i(TAG, "getLogFileSize: ${it.stackTrace}")
            it.printStackTrace()
            0L
        }
    }

    suspend fun deleteFileOrDirectory(): Boolean = withContext(Dispatchers.IO) {
        runCatching {
            // A null path counts as success, as does a file that is already gone. Directory
            // children are deleted with their results ignored, so only the final delete decides
            // the outcome.
            val target = (logFile ?: return@withContext true)
            if (target.exists().not()) return@runCatching true
            if (target.isDirectory) {
                target.listFiles()?.forEach { deleteFileOrDirectoryInternal(it) }
            }
            target.delete()
        }.getOrElse {
            it.printStackTrace()
            false
        }
    }

    /**
     * Reads the whole file as UTF-8, so lines still held in the writer's buffer and not yet
     * flushed are absent.
     */
    suspend fun readLogText(): String = withContext(Dispatchers.IO) {
        runCatching {
            val file = logFile ?: return@withContext ""
            if (file.exists().not() || file.isFile.not()) return@runCatching ""
            file.readText()
        }.getOrElse {
            LogUtils.i(TAG, "readLogText failed: ${it.message}")
            ""
        }
    }
}
