package app.mapping

import matching.MatchingStrategies
import org.modelmapper.config.Configuration
import org.modelmapper.d_2

/**
 * ModelMapper 설정 싱글톤
 */
class ModelMapperConfig : d_2() {

    init {
        // 매핑 정책 설정
        a.i = MatchingStrategies.STRICT  // 정확히 매핑
        a.h = Configuration.AccessLevel.PRIVATE    // private 필드에 접근
        a.n = true                                 // 필드로 매핑
        a.r = true
    }

    // 싱글톤 인스턴스
    object Holder {
        /**
         * Built once on first access to Holder, which the JVM's class initialization makes
         * thread-safe.
         */
        val instance: ModelMapperConfig = ModelMapperConfig()
    }
}
