package com.galvirix.littlebee.core.dagger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * 说明： View Model Factory
 */
@Singleton
class ViewModelFactory @Inject constructor(private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {

    /**
     * An exact key match comes first. Otherwise the first key that is a subtype of modelClass is
     * used; when several match, map iteration order decides.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // First try getting the creator by looking up the hashmap.
        val creator = creators[modelClass]
                ?: // If this doesn't work, loop through the hashmap and find the suitable creator.
                creators.entries.firstOrNull{modelClass.isAssignableFrom(it.key)} ?.value
                ?: // If that also doesn't work throw an exception.
                throw IllegalArgumentException("unknown model class $modelClass")
        try {
            @Suppress("UNCHECKED_CAST")
            return creator.get() as T
        } catch (e: Exception) {
            // Provider failures are rethrown wrapped, with the cause kept.
            throw RuntimeException(e)
        }
    }
}
