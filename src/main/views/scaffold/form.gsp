<!DOCTYPE html>
<html>
<head>
    <meta name="layout" content="main"/>
    <title>${instance.id ? 'Edit' : 'Create'} ${className}</title>
</head>
<body>
<g:render template="/scaffold/nav"/>
<div id="form" class="content scaffold-form" role="main">
    <h1>${instance.id ? 'Edit' : 'Create'} ${className}</h1>
    <g:hasErrors bean="${instance}">
        <ul class="errors" role="alert">
            <g:eachError bean="${instance}" var="error"><li><g:message error="${error}"/></li></g:eachError>
        </ul>
    </g:hasErrors>
    <g:form action="${action}" id="${instance.id}" method="POST">
        <fieldset class="form">
            <g:if test="${template}"><g:render template="/${propertyName}/${template}" model="${[(propertyName): instance]}"/></g:if>
            <g:else>
                <g:each in="${fields}" var="field">
                    <div class="fieldcontain ${hasErrors(bean: instance, field: field.name, 'error')}">
                        <label for="${field.name}">${field.name}</label>
                        <g:if test="${field.association}">
                            <g:select name="${field.name}.id" from="${field.options}" optionKey="id" value="${instance[field.name]?.id}" noSelection="${['null': '']}"/>
                        </g:if>
                        <g:elseif test="${field.options}"><g:select name="${field.name}" from="${field.options}" value="${instance[field.name]}"/></g:elseif>
                        <g:elseif test="${field.type in [boolean, Boolean]}"><g:checkBox name="${field.name}" value="${instance[field.name]}"/></g:elseif>
                        <g:elseif test="${field.password}"><g:passwordField name="${field.name}" value="${instance[field.name]}"/></g:elseif>
                        <g:else><g:textField name="${field.name}" value="${instance[field.name]}"/></g:else>
                    </div>
                </g:each>
            </g:else>
        </fieldset>
        <fieldset class="buttons"><input class="save" type="submit" value="${instance.id ? 'Update' : 'Create'}"/></fieldset>
    </g:form>
</div>
</body>
</html>
