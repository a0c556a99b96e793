package com.galvirix.littlebee.module.main

import com.galvirix.littlebee.core.AutoDisposeViewModel
import com.galvirix.littlebee.service.apiservice.ApiClient

import javax.inject.Inject

/**
 * Has no members; the injected ApiClient is only a constructor parameter and is not kept.
 */
class MainViewModel @Inject constructor(client: ApiClient): AutoDisposeViewModel()
{
}
