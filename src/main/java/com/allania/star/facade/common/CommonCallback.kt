package com.allania.star.facade.common

/**
 * Declares no members; it only carries the type parameter T.
 */
interface CommonCallback<T>
