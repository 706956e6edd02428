package com.selterel.livenet.exception

/**
 * A reply whose status code is not the success code.
 */
class UnKnownStatusException : RuntimeException()
