package app.mapping

import org.modelmapper.convention.MatchingStrategies
import org.modelmapper.config.Configuration
import org.modelmapper.ModelMapper

/**
 * ModelMapper 설정 싱글톤
 */
class ModelMapperConfig : ModelMapper() {

    init {
        // 매핑 정책 설정
        configuration.setMatchingStrategy(MatchingStrategies.STRICT)  // 정확히 매핑
        configuration.setFieldAccessLevel(Configuration.AccessLevel.PRIVATE)    // private 필드에 접근
        configuration.setFieldMatchingEnabled(true)                                 // 필드로 매핑
        configuration.setSkipNullEnabled(true)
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
