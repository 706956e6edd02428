package com.selterel.livenet.api

import com.selterel.livearch.module.Module

/**
 * Empty marker type; RepositoryFactory answers a request for it with a TaskApiEndpoint.
 */
interface WalletRepository : Module {
}
