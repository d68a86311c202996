/*
 * Keeps an in-memory set of collected drama ids as a state flow that starts as null until it is
 * loaded or cleared. setCollected sends an add or remove request through QuavomexManager on an IO
 * coroutine and changes the set only when the request succeeds. isCollected answers from the set,
 * loading it through fetchCollectionIds when the set is null or empty, and resets it to empty when
 * the user is not logged in. Each suspend function hands the result of a launched IO job back to
 * its caller through a cancellable continuation.
 */
package ads.quavomex.utils

import app.util.ToastHelper
import app.util.PrefsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import quavomex.api.QuavomexManager
import kotlin.coroutines.resume

object QuavomexCollectionUtils {

    /**
     * Null means the ids have never been loaded, but isCollected reloads on an empty set as well
     * as on null.
     */
    private val collectionFlow: MutableStateFlow<HashSet<Long>?> by lazy { createCollectionFlow() }

    val collectionState: StateFlow<HashSet<Long>?> by lazy { createCollectionStateFlow() }

    private fun createCollectionFlow(): MutableStateFlow<HashSet<Long>?> = MutableStateFlow(null)

    private fun createCollectionStateFlow(): StateFlow<HashSet<Long>?> = collectionFlow.asStateFlow()

    /**
     * Stores an empty set rather than null, so collectors see an emptied collection instead of an
     * unloaded one.
     */
    fun clearCollection() { collectionFlow.value = hashSetOf() }

    suspend fun setCollected(
        dramaId: Long, dramaTitle: String, dramaCover: String, operate: Boolean
    ): Boolean {
        return suspendCancellableCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                val params = hashMapOf<String, String>(
                    "dramaId" to dramaId.toString(),
                    "dramaTitle" to dramaTitle,
                    "dramaCover" to dramaCover,
                    "operate" to if (operate) "1" else "0"
                )
                val responseModel = QuavomexManager.submitParams(params)

                val message = responseModel.msg
                if (!responseModel.isSuccess()) {
                    launch(Dispatchers.Main) { ToastHelper.showBottomToast("操作失败：$message") }
                }

                if (responseModel.isSuccess()) {
                    collectionFlow.update { current -> // 更新状态流
                        val newSet = HashSet(current ?: hashSetOf())
                        if (operate) {
                            newSet.add(dramaId) // 添加ID
                        } else {
                            newSet.remove(dramaId) // 移除ID
                        }
                        newSet
                    }
                }

                continuation.resume(responseModel.isSuccess())
            }
        }
    }

    suspend fun isCollected(dramaId: Long): Boolean {
        return suspendCancellableCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {

                if (!PrefsStore.isLoggedIn) {
                    collectionFlow.value = hashSetOf()
                    continuation.resume(false)
                    return@launch
                }

                // Load the ids once; a failed load is ignored
                if (collectionFlow.value.isNullOrEmpty()) {
                    runCatching { fetchCollectionIds() }
                }

                // If the fetch threw, the value can still be null, and the answer is then false.
                continuation.resume(collectionFlow.value?.contains(dramaId) == true)
            }
        }
    }

    private suspend fun fetchCollectionIds(): HashSet<Long> {
        return suspendCancellableCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                val responseModel = QuavomexManager.fetchIds()

                // Missing data becomes an empty set, so a failed fetch still stores a non-null
                // value.
                var hashSet = responseModel.getDataBean()?.toHashSet()
                if (hashSet == null) { hashSet = hashSetOf() }
                // Emits a copy, so the set returned to the caller and the set held in the flow are
                // separate instances.
                collectionFlow.emit(HashSet(hashSet))

                continuation.resume(hashSet)
            }
        }
    }
}
