/*
 * Resolves a host name to its IP address strings, either as a suspend call run on the IO
 * dispatcher or as a blocking call.
 */
package com.norvovia.utils

import java.net.InetAddress
import java.net.UnknownHostException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DnsChecker {

    /**
     * Only UnknownHostException becomes a failed Result; any other exception propagates to the
     * caller.
     */
    suspend fun resolveDomain(domain: String): Result<List<String>> = withContext(
        Dispatchers.IO) {
        try {
            val addresses: Array<InetAddress> = InetAddress.getAllByName(domain)
            val ips = addresses.map { it.hostAddress }
            Result.success(ips)
        } catch (e: UnknownHostException) {
            Result.failure(e)
        }
    }
    /**
     * Blocks the calling thread for the whole lookup.
     */
    fun resolveDomainSync(domain: String): Result<List<String>> {
        return try {
            val addresses = InetAddress.getAllByName(domain)
            val ips = addresses.map { it.hostAddress }
            Result.success(ips)
        } catch (e: UnknownHostException) {
            Result.failure(e)
        }
    }
}
