package tools

import kotlinx.coroutines.flow.MutableSharedFlow

/** App-wide events the web pages react to: each emission makes the open web pages refresh their data. */
object GlobalEvents {
    val eventFlow: MutableSharedFlow<Any> = MutableSharedFlow(extraBufferCapacity = 1)
}
