package evtetra.artifact.rendering.ui.model

import app.pages.UiStructureProperties

import java.util.regex.Pattern

// Without an explicit template, falls back to the structure's own template key; null when none exists.
fun UIStructure.withTemplate(template: String?): UIStructure? {
    return if (template.isNullOrEmpty()) UiStructureProperties.getTemplateKey(this)?.let {
        copy(template = it)
    } else copy(template = template)
}

/**
 * Returns the first child whose whole name matches case-insensitively; unnamed children never
 * match, and the result is null if none do.
 */
fun UIStructure.findSubstructure(namePattern: String) = substructures
    .firstOrNull {
        it.name?.let { itName -> Pattern.compile(namePattern, Pattern.CASE_INSENSITIVE).matcher(itName).matches() } ?: false
    }
