/*
 * Turns a remote dynamic field into a login DynamicField. Titles, button texts, hints and error
 * messages are keys built by appending stringProvider's key to a fixed prefix. Because Kotlin
 * string concatenation prints a null key as "null", ".title" with no provider becomes
 * ".titlenull". toDto ignores its argument and returns a default remote model, so mapping is
 * one-way.
 */
package feature.mapper

import app.data.mapper.Mapper
import app.login.DynamicField
import app.login.InputTextType
import app.login.LoginInputProperties
import dynamic.remote.models.RemoteDynamicField as DynamicRemoteModel
import app.auth.models.DynamicOptions

class ContentMapper(
    val stringProvider: DynamicOptions?
) : Mapper<DynamicRemoteModel, DynamicField> {

    /**
     * The domain argument is never read.
     */
    override fun toDto(domain: DynamicField): DynamicRemoteModel {
        return DynamicRemoteModel()
    }

    /**
     * A missing nextApiFlowStep gives an empty field list, and every field is typed EMAIL.
     */
    override fun toDomain(dto: DynamicRemoteModel): DynamicField {
        // Each remote field becomes a LoginInputProperties using its name and its required flag. A
        // validation length range exists only when a maximum is given. For example, min null and
        // max 20 give 0..20, while max null gives no range whatever the minimum is. State, status
        // and message are null when the response is missing.
        return DynamicField(
            title = ".title" + stringProvider?.key,
            positiveButtonText = ".continue" + stringProvider?.key,
            negativeButtonText = ".cancel" + stringProvider?.key,
            loginFields = dto.nextApiFlowStep?.fields?.map { dynamicProperty ->
                LoginInputProperties(
                    key = dynamicProperty.name,
                    inputHint = ".inputHint" + stringProvider?.key,
                    required = dynamicProperty.required,
                    inputTextType = InputTextType.EMAIL,
                    validationErrorMessage = ".validationErrorMessage" + stringProvider?.key,
                    validationRegex = dynamicProperty.validationRegex?.let { Regex(it) },
                    validationLength = dynamicProperty.validationMaxLength?.let { IntRange(dynamicProperty.validationMinLength ?: 0, it) }
                )
            } ?: emptyList(),
            state = dto.response?.state,
            status = dto.response?.status,
            statusMessage = dto.response?.message
        )
    }
}
