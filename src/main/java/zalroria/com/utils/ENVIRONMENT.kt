package zalroria.com.utils

enum class ENVIRONMENT {
    PRODUCTION, STAGING, DEVELOPMENT
}
