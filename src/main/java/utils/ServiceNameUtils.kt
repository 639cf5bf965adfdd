package utils

import androidx.compose.runtime.Composable
import app.subscription.getServiceName
import com.evtetra.business.content.models.Attributes

/** The service name of the attributes in the current locale, the HTML form first; "" when absent. */
@Composable
fun getServiceNameHtml(attributes: List<Attributes>?): String = attributes.getServiceName().orEmpty()
