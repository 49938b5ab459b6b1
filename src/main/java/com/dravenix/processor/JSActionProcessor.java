/*
 * Builds, at compile time, a lookup table from JS action names to the classes annotated with
 * JSAction, and writes it out as generated source. init caches the compiler helpers and the module
 * name option. process gathers action-to-class pairs and rejects an action named twice.
 * createJavaFile turns the pairs into a class whose private actionInit method rebuilds the map.
 * The generated class lives in package com.dravenix and is named after the JSACTION_MODULE_NAME
 * processor option.
 */
package com.dravenix.processor;

import com.dravenix.annotation.JSAction;
import com.squareup.javapoet.CodeBlock;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.TypeSpec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;

/**
 * 注解处理器，生成JS到Java的映射表
 */

public class JSActionProcessor extends AbstractProcessor {
    private Types typesUtil;
    private Elements elementUtils;
    private Messager messager;
    private Filer filer;
    private String moduleName;

    @Override
    public synchronized void init(ProcessingEnvironment processingEnvironment) {
        super.init(processingEnvironment);
        elementUtils = processingEnvironment.getElementUtils();
        typesUtil = processingEnvironment.getTypeUtils();
        messager = processingEnvironment.getMessager();
        filer = processingEnvironment.getFiler();

        // Read from the -A processor options; when JSACTION_MODULE_NAME is absent this is null and
        // the generated class becomes JSActionFile_null.
        moduleName = processingEnvironment.getOptions().get("JSACTION_MODULE_NAME");
    }

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
        // Maps action name to binary class name; it is built anew on every call, so duplicates are
        // only detected among elements of the same round.
        Map<String, String> map = new HashMap<>();
        /** 扫描注释， 根据注释的标志写入到一个 hashMap 中**/
        for (Element element : roundEnvironment.getElementsAnnotatedWith(JSAction.class)){
            // The binary name is used, e.g. class Foo in package com.x gives "com.x.Foo", and a
            // nested class Bar inside Foo gives "com.x.Foo$Bar".
            String classPath = element instanceof TypeElement
                    ? elementUtils.getBinaryName((TypeElement) element).toString()
                    : elementUtils.getPackageOf(element).getQualifiedName().toString()
                    + "." +element.getSimpleName().toString();
            messager.printMessage(Diagnostic.Kind.NOTE,"JSAction class path = " + classPath );
            JSAction jsAction = element.getAnnotation(JSAction.class);
            String[] jsActions = jsAction.action();
            for (int i = 0; i < jsActions.length; i++) {
                // Empty action strings are skipped, so action = {""} maps nothing.
                if (!"".equals(jsActions[i])){
                    // A repeat, whether in another class or twice in the same array, aborts
                    // processing with a RuntimeException; e.g. two classes that both declare
                    // action "share" stop the compilation with an error.
                    if(map.containsKey(jsActions[i])){
                        throw new RuntimeException(new Throwable("The action '" + jsActions[i] + "' is MULTIPLE DEFINITION!"));
                    }
                    map.put(jsActions[i],classPath);
                }
            }
        }

        /** 创建java类并输出**/
        createJavaFile(map);

        // Returning false leaves JSAction unclaimed, so other processors may also handle it.
        return false;
    }

    @Override
    public Set<String> getSupportedAnnotationTypes() {
        Set<String> annotationTypes = new LinkedHashSet<>();
        annotationTypes.add(JSAction.class.getCanonicalName());
        return annotationTypes;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        // Declares Java 8 as the latest supported source level; javac warns when compiling at a
        // higher level.
        return SourceVersion.RELEASE_8;
    }

    /** 用 javaPoet 创建java文件**/
    private void createJavaFile(Map<String , String > map){
        CodeBlock.Builder methodBuilder = CodeBlock.builder();
        // With no actions, the generated actionInit body is just return null, not an empty map.
        if(map == null || map.isEmpty()){
            methodBuilder.addStatement("return null");
        }else {
            // HashMap goes through $T so JavaPoet imports it, and the Map import comes from the
            // returns type below; entries follow this HashMap's iteration order, not source order.
            methodBuilder.addStatement("Map<String, String> map = new $T<>()", HashMap.class);
            for (Map.Entry<String , String > entry : map.entrySet()){
                // $S emits each key and class name as an escaped string literal, e.g.
                // map.put("share" , "com.x.Foo").
                methodBuilder.addStatement("map.put($S , $S)" ,entry.getKey(),entry.getValue());
            }
            methodBuilder.addStatement("return map");
        }

        MethodSpec.Builder jMethod = MethodSpec.methodBuilder("actionInit")
                .addModifiers(Modifier.PRIVATE)
                .addCode(methodBuilder.build())
                .returns(Map.class);

        ArrayList<MethodSpec> methods = new ArrayList<>();
        methods.add(jMethod.build());

        // The class name is JSActionFile_ plus the module name, e.g. module "app" gives
        // com.dravenix.JSActionFile_app. Every module needs a distinct name, since all of them
        // share one package.
        TypeSpec.Builder classBuilder = TypeSpec.classBuilder("JSActionFile_" + moduleName).addModifiers(Modifier.PUBLIC)
                .addMethods(methods);
        JavaFile build = JavaFile.builder("com.dravenix", classBuilder.build()).build();
        try {
            build.writeTo(filer);
        } catch (IOException e) {
            // A failed write is only printed; compilation goes on without the generated class.
            e.printStackTrace();
        }
    }


}
