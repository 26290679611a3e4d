/*
 * Syncs a local LitePal table of language strings with language lists fetched from the server.
 * Remote calls go through ApiServiceFactory and ResponseWrapper, which yield an ApiResult; on
 * success the response data is cast to a concrete response type. The merge splits server items by
 * whether a local row with the same code exists, saves changed existing rows and inserts new ones.
 * updateLanguages adds a stored version row: it requests changes since that version and records
 * the server's maximum version afterwards.
 */
package mars.nomad.com.dowhatuser_common.repository

import com.torbezo.al4_languagepack.api.LanguageIconResponse
import com.torbezo.al4_languagepack.api.LanguageV2Response
import com.torbezo.al4_languagepack.entity.NsLanguage
import com.torbezo.al4_languagepack.litepal.DbLangVersion
import com.torbezo.al4_languagepack.litepal.DbNsLanguage
import result.ApiResult
import decoder.StringDecoder
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import app.language.LanguageApi
import logging.ErrorLogger
import app.mapping.passTransform
import org.litepal.crud.DataSupport
import wrapper.ResponseWrapper

/**
 * Holds no state of its own beyond the API factory; every persistent value lives in the
 * DbNsLanguage and DbLangVersion tables.
 */
class LanguageRepositoryImpl(val api: ApiServiceFactory) :
    LanguageRepository {

    /**
     * Returns only userLangList from the icon response, while errors from the wrapper are passed
     * on unchanged; any thrown exception, including a failed cast of the data, becomes a failure
     * result.
     */
    override suspend fun getLanguages(): ApiResult<List<NsLanguage>> {
        return try {
            val response = ResponseWrapper(api.createApi<LanguageApi>().getLanguageIcons()).toApiResult()
            when (response) {
                is ApiResult.Success -> {
                    return ApiResult.Success((response.data as LanguageIconResponse).userLangList)
                }
                is ApiResult.Error -> {
                    return ApiResult.passError(response)
                }
            }
        } catch (ex: Exception) {
            return ApiResult.failure(StringDecoder.decode("Failed to retrieve languagepack from server."))
        }
    }

    /**
     * Merges already fetched server items into DbNsLanguage without touching the version row, and
     * returns Success(Unit) once both save steps finish.
     */
    override fun getLanguageMap(svItem: List<Any>): ApiResult<Unit> {

        return try {
            // Key true holds server items whose code already exists locally, key false holds new
            // codes; an empty svItem leaves the map empty, so nothing is saved.
            val hashMap = HashMap<Boolean, MutableList<DbNsLanguage>>()

            val reMapServerObjects = svItem.map {
                it.passTransform(DbNsLanguage::class.java)
            }

            // The local table is read once before any save, so two server items sharing a new code
            // both land in the insert list.
            val currentDb = DataSupport.findAll(DbNsLanguage::class.java)

            reMapServerObjects.forEach {
                val currentRecord = currentDb.find { dbFile -> dbFile.code == it.code }

                val insertStatus = currentRecord != null
                if (hashMap.containsKey(insertStatus).not()) {
                    hashMap[insertStatus] = mutableListOf()
                }

                hashMap[insertStatus]?.add(it)
            }

            ErrorLogger.log("[220218] svItem:" + svItem.size + " currentDb:" + currentDb.size)

            // Existing rows are updated by mutating the stored record, not by saving the server
            // copy, so the stored row keeps its own identity.
            if (hashMap.containsKey(true)) {
                //update
                val itemsToUpdate = hashMap[true].orEmpty().mapNotNull { svItem ->
                    val existing = currentDb.find { currentDbItem -> currentDbItem.code == svItem.code }

                    // For example, with server codes A, B and C and local rows A (same text) and B
                    // (en differs), true holds A and B, false holds C; A maps to null and is
                    // dropped, B is updated, C is inserted.
                    existing?.let { dbRecord ->

                        if (dbRecord.en != svItem.en
                                || dbRecord.chs != svItem.chs
                                || dbRecord.cht != svItem.cht
                                || dbRecord.es != svItem.es
                                || dbRecord.jp != svItem.jp
                                || dbRecord.kr != svItem.kr
                                || dbRecord.pt != svItem.pt
                        ) {
                            // apply returns the record itself, so mapNotNull keeps it, while
                            // unchanged rows yield null and are skipped.
                            dbRecord.apply {
                                en = svItem.en
                                chs = svItem.chs
                                cht = svItem.cht
                                es = svItem.es
                                jp = svItem.jp
                                kr = svItem.kr
                                pt = svItem.pt
                            }
                        } else null
                    }
                }

                DbNsLanguage.saveAll(itemsToUpdate)
            }

            // Server items with unknown codes are saved as new rows.
            if (hashMap.containsKey(false)) {
                //insert
                val itemsToInsert = hashMap[false].orEmpty()

                DbNsLanguage.saveAll(itemsToInsert)
            }

            ApiResult.Success(Unit)
        } catch (ex: Exception) {
            // The exception text is appended so the caller sees the cause of the save failure.
            ApiResult.failure("Failed to save language. " + ex.message.orEmpty())
        }
    }

    /**
     * Uses the plain API variant and returns languageList rather than userLangList; it writes
     * nothing to the database.
     */
    suspend fun getLanguageIconFromServer(): ApiResult<List<Any>> {
        return try {
            val response =
                ResponseWrapper(api.createPlainApi(LanguageApi::class.java).getTabletLanguageIcons(null, null))
                .toApiResult()
            when (response) {
                is ApiResult.Success -> {
                    return ApiResult.Success((response.data as LanguageIconResponse).languageList)
                }
                is ApiResult.Error -> {
                    return ApiResult.passError(response)
                }
            }
        } catch (ex: Exception) {
            return ApiResult.failure(StringDecoder.decode("WAN5A7KWZNGrmMVUaYwq0NiA8gXM3HpL4WZcy2AvEfc="))
        }
    }

    /**
     * Order matters: the version is read first and sent to the server, the language rows are
     * merged, and only then is the new version stored, so a failed merge leaves the old version in
     * place for the next call.
     */
    override suspend fun updateLanguages(): ApiResult<Unit> {
        return try {
            // With no stored row, a default DbLangVersion is saved so that langVersion can be sent
            // on the first call.
            var currentVersionObj = DataSupport.findFirst(DbLangVersion::class.java)

            if (currentVersionObj == null) {
                currentVersionObj = DbLangVersion()
                currentVersionObj.save()
            }

            // The stored version is passed to getLanguageV2, so the response covers what the
            // server returns for that version.
            val response = ResponseWrapper(api.createApi<LanguageApi>().getLanguageV2(currentVersionObj.langVersion)).toApiResult()
            when (response) {
                is ApiResult.Success -> {
                    val svItem = (response.data as LanguageV2Response).lang_list

                    val hashMap = HashMap<Boolean, MutableList<DbNsLanguage>>()

                    val reMapServerObjects = svItem.map {
                        it.passTransform(DbNsLanguage::class.java)
                    }

                    val currentDb = DataSupport.findAll(DbNsLanguage::class.java)

                    reMapServerObjects.forEach {
                        val currentRecord = currentDb.find { dbFile -> dbFile.code == it.code }

                        val insertStatus = currentRecord != null
                        if (hashMap.containsKey(insertStatus).not()) {
                            hashMap[insertStatus] = mutableListOf()
                        }

                        hashMap[insertStatus]?.add(it)
                    }

                    if (hashMap.containsKey(true)) {
                        //update
                        val itemsToUpdate =
                            hashMap[true].orEmpty().mapNotNull { svItem ->
                                val existing =
                                    currentDb.find { currentDbItem -> currentDbItem.code == svItem.code }

                                existing?.let { dbRecord ->

                                    if (dbRecord.en != svItem.en
                                        || dbRecord.chs != svItem.chs
                                        || dbRecord.cht != svItem.cht
                                        || dbRecord.es != svItem.es
                                        || dbRecord.jp != svItem.jp
                                        || dbRecord.kr != svItem.kr
                                        || dbRecord.pt != svItem.pt
                                    ) {
                                        dbRecord.apply {
                                            en = svItem.en
                                            chs = svItem.chs
                                            cht = svItem.cht
                                            es = svItem.es
                                            jp = svItem.jp
                                            kr = svItem.kr
                                            pt = svItem.pt
                                        }
                                    } else null
                                }
                            }

                        DbNsLanguage.saveAll(itemsToUpdate)
                    }

                    if (hashMap.containsKey(false)) {
                        //insert
                        val itemsToInsert = hashMap[false].orEmpty()

                        DbNsLanguage.saveAll(itemsToInsert)
                    }

                    // A missing max_lang_version is stored as 0.
                    val newVersion = (response.data as LanguageV2Response).max_lang_version ?: 0
                    // The version row is looked up again and created if absent, and a failure here
                    // is swallowed so the already saved language rows still count as success.
                    try {
                        currentVersionObj = DataSupport.findFirst(DbLangVersion::class.java)

                        if (currentVersionObj == null) {
                            currentVersionObj = DbLangVersion()
                            currentVersionObj.save()
                        }

                        currentVersionObj.apply {
                            langVersion = newVersion
                            save()
                        }

                    } catch (ignore: Exception) {

                    }

                    // Returned after the merge even when the version save inside the inner try
                    // failed.
                    return ApiResult.Success(Unit)
                }
                is ApiResult.Error -> {
                    return ApiResult.passError(response)
                }
            }
        } catch (ex: Exception) {
            return ApiResult.failure(StringDecoder.decode("dp0iLszwMNUCHsSf0P0j+wpxHN+lMGbrtcmgvSdLsi4="))
        }
    }
}
